#!/usr/bin/env bash
# Unpack the AARs that maven-dependency-plugin copied to target/aars(-test), compile all
# resources with Debian's aapt in one run (app res + every library res dir), generate
# R.java for the app and for every library package (same ids), and put the libraries'
# bytecode into target/classes (test-only AARs into target/test-classes) so javac and
# surefire see it.
# Usage: build-android.sh <project.build.directory>
set -euo pipefail
export LC_ALL=C   # deterministic glob order of the AARs

BASEDIR="$(cd "$(dirname "$0")" && pwd)"
TARGET="${1:-$BASEDIR/target}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
EXPLODED="$TARGET/aar-exploded"
GEN="$TARGET/generated-sources/aapt"
APK="$TARGET/resources.ap_"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$EXPLODED" "$GEN"
mkdir -p "$EXPLODED" "$GEN" "$TARGET/classes" "$TARGET/test-classes" "$TARGET/tmp"

# explode <aar> <classes-dir>: unzip the AAR, copy its classes.jar (+ libs/*.jar) into <classes-dir>
explode() {
  local dir="$EXPLODED/$(basename "$1" .aar)" jar
  mkdir -p "$dir"
  unzip -qq -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2"
  done
  echo "$dir"
}

shopt -s nullglob
for aar in "$TARGET"/aars-test/*.aar; do explode "$aar" "$TARGET/test-classes" >/dev/null; done

res_args=(-S "$BASEDIR/src/main/res")   # first -S wins on conflicts: app before libraries
packages=()
for aar in "$TARGET"/aars/*.aar; do
  dir="$(explode "$aar" "$TARGET/classes")"
  has_res=false
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && has_res=true && res_args+=(-S "$dir/res")
  # every library that has or uses resources (own res/ or non-empty R.txt) gets its own R class
  if $has_res || [ -s "$dir/R.txt" ]; then
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)"
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra="$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)"

echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, R.java for the app + ${#packages[@]} library packages"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$APK"
