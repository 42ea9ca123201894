#!/usr/bin/env bash
# Starts what the program needs on this machine, then the program or its tests:
#   ./run.sh        local PostgreSQL (created on first use), the ANAF stand-in, then the program on :8080
#   ./run.sh test   the same services, then builds and runs the tests
# Settings: DB_PORT (5433), DB_NAME (anafconnector; anafconnector_test for the tests), PGDATA,
# ANAF_STUB_PORT (9090).
set -euo pipefail
cd "$(dirname "$0")"
[ "${1:-}" = test ] && DB_NAME=${DB_NAME:-anafconnector_test}
export DB_PORT=${DB_PORT:-5433} DB_NAME=${DB_NAME:-anafconnector} ANAF_STUB_PORT=${ANAF_STUB_PORT:-9090}
PGDATA=${PGDATA:-/var/tmp/anafconnector-pgdata}
PGBIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)

# initdb and pg_ctl refuse root: as root they run as the postgres user
as_postgres() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }

if [ ! -s "$PGDATA/PG_VERSION" ]; then
  as_postgres mkdir -p "$PGDATA"
  as_postgres "$PGBIN/initdb" -D "$PGDATA" -U postgres -A trust >/dev/null
fi
if ! as_postgres "$PGBIN/pg_ctl" -D "$PGDATA" status >/dev/null 2>&1; then
  as_postgres "$PGBIN/pg_ctl" -D "$PGDATA" -l "$PGDATA/server.log" -o "-p $DB_PORT -k /tmp" -w start >/dev/null
fi
if [ -z "$(psql -h localhost -p "$DB_PORT" -U postgres -tAc "SELECT 1 FROM pg_database WHERE datname = '$DB_NAME'")" ]; then
  createdb -h localhost -p "$DB_PORT" -U postgres "$DB_NAME"
fi

if ! (exec 3<>"/dev/tcp/localhost/$ANAF_STUB_PORT") 2>/dev/null; then
  mkdir -p target
  nohup java stubs/AnafStub.java "$ANAF_STUB_PORT" </dev/null >target/anafstub.log 2>&1 &
  for _ in $(seq 60); do
    (exec 3<>"/dev/tcp/localhost/$ANAF_STUB_PORT") 2>/dev/null && break
    sleep 0.5
  done
fi

if [ "${1:-}" = test ]; then
  mvn -B test
else
  mvn -B spring-boot:run
fi
