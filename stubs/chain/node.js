// Stand-in for the blockchain node the wallet talks to over JSON-RPC: ganache on 127.0.0.1:8545
// with the chain id of the app's default network, a hardfork before London (the app signs legacy
// transactions, some at 0.25 gwei), accounts from a fixed mnemonic on the app's derivation path,
// and the contracts the app calls, compiled here from contracts/ with solc:
//   - Token.sol: an ERC-20/TRC-21 token, deployed from the last account (fixed address);
//   - TokenIssuer.sol: placed at the issuer addresses the app names (ContractAddressProvider);
//   - Validator.sol: placed at the validator contract address the app names (VoteService);
// and the tokens the wallet API's data lists (../api/data/tokens.json), deployed with their supply
// and handed to their holders, since the API stand-in reads tokens and transactions from this node.
// Prints one line starting with "READY " (JSON after it) once everything is in place, then stays
// in the foreground until it gets SIGINT or SIGTERM.
const fs = require('fs');
const path = require('path');
const ganache = require('ganache');
const solc = require('solc');

const HOST = '127.0.0.1';
const PORT = 8545;
const CHAIN_ID = 88;
const MNEMONIC = 'test test test test test test test test test test test junk';
const HD_PATH = "m/44'/889'/0'/0"; // account i is HD_PATH/i
const GAS_PRICE = '0xee6b280'; // 0.25 gwei
const ISSUERS = ['0x8c0faeb5c6bed2129b8674f262fd45c4e9468bee', '0x0E2C88753131CE01c7551B726b28BFD04e44003F'];
const VALIDATOR = '0x0000000000000000000000000000000000000088';
const ETHER = 10n ** 18n;
// The address the wallet API's data files describe (rewards, withdrawals, token holders).
const HOLDER = '0x5f8c0e2a7d3b41c6a9e4f1d2b3c4a5e6f7a8b9c0';

function compile() {
  const sources = {};
  for (const file of fs.readdirSync(path.join(__dirname, 'contracts'))) {
    sources[file] = { content: fs.readFileSync(path.join(__dirname, 'contracts', file), 'utf8') };
  }
  const input = {
    language: 'Solidity',
    sources,
    settings: { evmVersion: 'berlin', optimizer: { enabled: true, runs: 200 }, outputSelection: { '*': { '*': ['evm.bytecode.object', 'evm.methodIdentifiers'] } } },
  };
  const output = JSON.parse(solc.compile(JSON.stringify(input)));
  const errors = (output.errors || []).filter((e) => e.severity === 'error');
  if (errors.length) throw new Error(errors.map((e) => e.formattedMessage).join('\n'));
  const out = {};
  for (const file of Object.keys(output.contracts)) {
    for (const [name, c] of Object.entries(output.contracts[file])) {
      out[name] = '0x' + c.evm.bytecode.object;
      for (const [sig, id] of Object.entries(c.evm.methodIdentifiers)) out[`${name}.${sig}`] = '0x' + id;
    }
  }
  return out;
}

const hex = (n) => '0x' + BigInt(n).toString(16);
const word = (v) => BigInt(v).toString(16).padStart(64, '0');
const addr = (a) => a.toLowerCase().replace(/^0x/, '').padStart(64, '0');
const str = (s) => {
  const b = Buffer.from(s, 'utf8');
  return word(b.length) + b.toString('hex').padEnd(Math.ceil(b.length / 32) * 64, '0');
};

async function main() {
  const bytecode = compile();
  const call = (name, sig, args = '') => bytecode[`${name}.${sig}`] + args;
  const server = ganache.server({
    chain: { chainId: CHAIN_ID, networkId: CHAIN_ID, hardfork: 'berlin' },
    wallet: { mnemonic: MNEMONIC, hdPath: HD_PATH, totalAccounts: 10, defaultBalance: 1000 },
    miner: { defaultGasPrice: GAS_PRICE },
    logging: { quiet: true },
  });
  await server.listen(PORT, HOST);
  const provider = server.provider;
  const rpc = (method, params = []) => provider.request({ method, params });
  const accounts = await rpc('eth_accounts');
  const deployer = accounts[9];

  const send = async (tx) => {
    const hash = await rpc('eth_sendTransaction', [{ gas: hex(3000000), gasPrice: GAS_PRICE, ...tx }]);
    const receipt = await rpc('eth_getTransactionReceipt', [hash]);
    if (receipt.status !== '0x1') throw new Error('transaction failed: ' + JSON.stringify(tx));
    return receipt;
  };
  const deploy = async (name, args = '') => (await send({ from: deployer, data: bytecode[name] + args })).contractAddress;
  const runtimeCode = async (name) => rpc('eth_getCode', [await deploy(name), 'latest']);

  const tokenArgs = (name, symbol, decimals, supply, fee) => word(5 * 32) + word(5 * 32 + str(name).length / 2)
    + word(decimals) + word(supply) + word(fee) + str(name) + str(symbol);
  // Token "Wallet Test Token" (WTT), 18 decimals, 1,000,000 supply, fee 0.01 WTT per transfer.
  const token = await deploy('Token', tokenArgs('Wallet Test Token', 'WTT', 18, 1000000n * ETHER, ETHER / 100n));

  const issuerCode = await runtimeCode('TokenIssuer');
  const validatorCode = await runtimeCode('Validator');
  for (const a of ISSUERS) await rpc('evm_setAccountCode', [a, issuerCode]);
  await rpc('evm_setAccountCode', [VALIDATOR, validatorCode]);

  // The token's issuer deposits capacity for it, so the fee in the token applies.
  for (const a of ISSUERS) await send({ from: deployer, to: a, value: hex(10n * ETHER), data: call('TokenIssuer', 'deposit(address)', addr(token)) });
  // Two holders of the token: accounts 0 and 1.
  const transfer = (to, amount, at = token) => send({ from: deployer, to: at, data: call('Token', 'transfer(address,uint256)', addr(to) + word(amount)) });
  await transfer(accounts[0], 10000n * ETHER);
  await transfer(accounts[1], 500n * ETHER);
  // One candidate on the validator contract, proposed by account 2 with 100 coins; its address
  // is account 3's.
  const candidate = accounts[3];
  await send({ from: accounts[2], to: VALIDATOR, value: hex(100n * ETHER), data: call('Validator', 'propose(address)', addr(candidate)) });

  // The API data's tokens, no fee, each holder given its balance.
  const listed = JSON.parse(fs.readFileSync(path.join(__dirname, '../api/data/tokens.json'), 'utf8').replace(/^\/\/.*$/gm, ''));
  for (const t of listed) {
    const at = await deploy('Token', tokenArgs(t.name, t.symbol, t.decimals, t.totalSupply, 0));
    for (const [holder, amount] of Object.entries(t.holders)) await transfer(holder, amount, at);
  }
  // A history of coin transfers to HOLDER, more than one page of the app's transaction list.
  for (let i = 1; i <= 24; i++) await send({ from: accounts[8], to: HOLDER, value: hex(ETHER * BigInt(i) / 10n) });

  console.log('READY ' + JSON.stringify({
    rpc: `http://${HOST}:${PORT}`, chainId: CHAIN_ID, mnemonic: MNEMONIC, hdPath: HD_PATH, accounts,
    token, issuers: ISSUERS, validator: VALIDATOR, candidate,
  }));

  const stop = () => server.close().then(() => process.exit(0), () => process.exit(0));
  process.on('SIGINT', stop);
  process.on('SIGTERM', stop);
}

main().catch((e) => {
  console.error(e);
  process.exit(1);
});
