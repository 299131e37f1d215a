#!/bin/bash
# Builds the app and runs its tests from a clean clone.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/need.sh
exec mvn -B test "$@"
