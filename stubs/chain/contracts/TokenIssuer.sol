// SPDX-License-Identifier: MIT
// Stand-in for the chain's TRC-21 issuer contract: a token whose issuer has deposited native coin
// here has a capacity, and the wallet asks getTokenCapacity(token) whether fees in that token apply.
pragma solidity ^0.8.0;

contract TokenIssuer {
    mapping(address => uint256) private capacity;
    address[] private tokens;

    event Deposit(address indexed issuer, address indexed token, uint256 value);

    function deposit(address token) public payable {
        require(msg.value > 0, "no deposit");
        if (capacity[token] == 0) {
            tokens.push(token);
        }
        capacity[token] += msg.value;
        emit Deposit(msg.sender, token, msg.value);
    }

    function getTokenCapacity(address token) public view returns (uint256) {
        return capacity[token];
    }

    function getTokens() public view returns (address[] memory) {
        return tokens;
    }
}
