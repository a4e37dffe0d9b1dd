// SPDX-License-Identifier: MIT
// Stand-in for a TRC-21 token (an ERC-20 whose transfer fee is paid in the token itself to its
// issuer): name, symbol, decimals, totalSupply, balanceOf, transfer, estimateFee(uint256), as the
// wallet reads and sends them.
pragma solidity ^0.8.0;

contract Token {
    string public name;
    string public symbol;
    uint8 public decimals;
    uint256 public totalSupply;
    uint256 public minFee;
    address public issuer;
    mapping(address => uint256) public balanceOf;
    mapping(address => mapping(address => uint256)) public allowance;

    event Transfer(address indexed from, address indexed to, uint256 value);
    event Approval(address indexed owner, address indexed spender, uint256 value);
    event Fee(address indexed from, address indexed to, address indexed issuer, uint256 value);

    constructor(string memory name_, string memory symbol_, uint8 decimals_, uint256 supply, uint256 minFee_) {
        name = name_;
        symbol = symbol_;
        decimals = decimals_;
        minFee = minFee_;
        issuer = msg.sender;
        totalSupply = supply;
        balanceOf[msg.sender] = supply;
        emit Transfer(address(0), msg.sender, supply);
    }

    // The fee a transfer of `value` costs, in token units.
    function estimateFee(uint256 value) public view returns (uint256) {
        value;
        return minFee;
    }

    function transfer(address to, uint256 value) public returns (bool) {
        uint256 fee = estimateFee(value);
        require(to != address(0), "zero address");
        require(balanceOf[msg.sender] >= value + fee, "balance too low");
        _move(msg.sender, to, value);
        if (fee > 0) {
            _move(msg.sender, issuer, fee);
            emit Fee(msg.sender, to, issuer, fee);
        }
        return true;
    }

    function approve(address spender, uint256 value) public returns (bool) {
        allowance[msg.sender][spender] = value;
        emit Approval(msg.sender, spender, value);
        return true;
    }

    function transferFrom(address from, address to, uint256 value) public returns (bool) {
        require(allowance[from][msg.sender] >= value, "allowance too low");
        require(balanceOf[from] >= value, "balance too low");
        allowance[from][msg.sender] -= value;
        _move(from, to, value);
        return true;
    }

    function _move(address from, address to, uint256 value) internal {
        balanceOf[from] -= value;
        balanceOf[to] += value;
        emit Transfer(from, to, value);
    }
}
