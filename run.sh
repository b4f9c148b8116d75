#!/bin/sh
# Starts the app under Robolectric against the API stand-in and prints its visible views.
# ./run.sh [Class]   an Activity, or a Fragment class to host in CommonActivity
cd "$(dirname "$0")"
exec mvn -q -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false ${1:+-Dlaunch.class=$1}
