#!/usr/bin/env bash
# Starts the app under Robolectric from its launcher entry and prints its screens.
#   ./start.sh [main|history] [keyword]
# The stand-in search site (stubs/site) is started on port 8765 unless it already runs.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test -Dtest=AppStart -Dapp.entry="${1:-main}" -Dapp.keyword="${2:-}" -DtrimStackTrace=false \
  -Dsurefire.failIfNoSpecifiedTests=false
