// SPDX-License-Identifier: MIT
// Stand-in for the chain's validator (masternode) contract: propose a candidate with a deposit,
// vote and unvote stake on it, resign it, and withdraw unvoted or resigned stake once its lock
// (WITHDRAW_DELAY blocks) has passed.
pragma solidity ^0.8.0;

contract Validator {
    uint256 public constant WITHDRAW_DELAY = 2;

    struct Candidate {
        address owner;
        bool isCandidate;
        uint256 cap;
    }

    mapping(address => Candidate) private candidates;
    mapping(address => mapping(address => uint256)) private voterCaps;
    mapping(address => uint256[]) private withdrawBlocks;
    mapping(address => mapping(uint256 => uint256)) private withdrawCaps;
    address[] private candidateList;

    event Propose(address indexed owner, address indexed candidate, uint256 cap);
    event Vote(address indexed voter, address indexed candidate, uint256 cap);
    event Unvote(address indexed voter, address indexed candidate, uint256 cap);
    event Resign(address indexed owner, address indexed candidate);
    event Withdraw(address indexed owner, uint256 blockNumber, uint256 cap);

    function propose(address candidate) public payable {
        require(msg.value > 0, "no deposit");
        require(!candidates[candidate].isCandidate, "already a candidate");
        candidates[candidate] = Candidate(msg.sender, true, msg.value);
        voterCaps[candidate][msg.sender] += msg.value;
        candidateList.push(candidate);
        emit Propose(msg.sender, candidate, msg.value);
    }

    function vote(address candidate) public payable {
        require(candidates[candidate].isCandidate, "not a candidate");
        require(msg.value > 0, "no stake");
        candidates[candidate].cap += msg.value;
        voterCaps[candidate][msg.sender] += msg.value;
        emit Vote(msg.sender, candidate, msg.value);
    }

    function unvote(address candidate, uint256 cap) public {
        require(cap > 0 && voterCaps[candidate][msg.sender] >= cap, "stake too low");
        candidates[candidate].cap -= cap;
        voterCaps[candidate][msg.sender] -= cap;
        _lock(msg.sender, cap);
        emit Unvote(msg.sender, candidate, cap);
    }

    function resign(address candidate) public {
        require(candidates[candidate].owner == msg.sender, "not the owner");
        require(candidates[candidate].isCandidate, "not a candidate");
        candidates[candidate].isCandidate = false;
        uint256 cap = voterCaps[candidate][msg.sender];
        candidates[candidate].cap -= cap;
        voterCaps[candidate][msg.sender] = 0;
        if (cap > 0) {
            _lock(msg.sender, cap);
        }
        emit Resign(msg.sender, candidate);
    }

    function withdraw(uint256 blockNumber, uint256 index) public {
        require(blockNumber > 0 && block.number >= blockNumber, "still locked");
        require(index < withdrawBlocks[msg.sender].length && withdrawBlocks[msg.sender][index] == blockNumber, "no such withdrawal");
        uint256 cap = withdrawCaps[msg.sender][blockNumber];
        require(cap > 0, "nothing to withdraw");
        withdrawCaps[msg.sender][blockNumber] = 0;
        delete withdrawBlocks[msg.sender][index];
        payable(msg.sender).transfer(cap);
        emit Withdraw(msg.sender, blockNumber, cap);
    }

    function getCandidates() public view returns (address[] memory) {
        return candidateList;
    }

    function isCandidate(address candidate) public view returns (bool) {
        return candidates[candidate].isCandidate;
    }

    function getCandidateCap(address candidate) public view returns (uint256) {
        return candidates[candidate].cap;
    }

    function getCandidateOwner(address candidate) public view returns (address) {
        return candidates[candidate].owner;
    }

    function getVoterCap(address candidate, address voter) public view returns (uint256) {
        return voterCaps[candidate][voter];
    }

    function getWithdrawBlockNumbers() public view returns (uint256[] memory) {
        return withdrawBlocks[msg.sender];
    }

    function getWithdrawCap(uint256 blockNumber) public view returns (uint256) {
        return withdrawCaps[msg.sender][blockNumber];
    }

    function _lock(address owner, uint256 cap) internal {
        uint256 unlockAt = block.number + WITHDRAW_DELAY;
        if (withdrawCaps[owner][unlockAt] == 0) {
            withdrawBlocks[owner].push(unlockAt);
        }
        withdrawCaps[owner][unlockAt] += cap;
    }
}
