#!/usr/bin/env bash
# Starts the stand-in services the app talks to, on loopback, and stops them when the calling
# shell exits. Sourced by scripts/test.sh and scripts/start.sh.
SERVICE_PIDS=()
stop_services() { for p in "${SERVICE_PIDS[@]}"; do kill "$p" 2>/dev/null || true; done; }
trap stop_services EXIT
mkdir -p target
[ -d stubs/chain/node_modules ] || npm ci --prefix stubs/chain --no-audit --no-fund >/dev/null
# The blockchain node (ganache) with the contracts the app calls; ready once it prints READY.
node stubs/chain/node.js > target/chain-node.log 2>&1 &
SERVICE_PIDS+=($!)
for i in $(seq 1 90); do grep -q '^READY ' target/chain-node.log && break; sleep 1; done
grep -q '^READY ' target/chain-node.log || { cat target/chain-node.log; exit 1; }
