#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <target>/aars onto the class path (<target>/classes) and
# generates R.java for the app and each library with Debian's aapt (../shared/BUILD.md).
set -euo pipefail
target=$1 gen=$2
root=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/classes" "$gen"
res=() packages=()
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  -F "$target/resources.ap_" --extra-packages "$extra"
