#!/usr/bin/env bash
# Unpacks each .aar's classes into target/classes and compiles src/main/res with the aars' res/ through
# Debian's aapt: R classes for the packages the code imports (and for each library with resources) and
# the .ap_ that Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$1
aars=$target/aars
rdir=$target/generated-sources/r
work=$target/aar-unpacked
mkdir -p "$rdir" "$target/classes" "$work"
res=(-S "$base/src/main/res")
pkgs=com.garritro.newyork996:com.zalbetia.togetherad.controller
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  rm -rf "${work:?}/$name" && mkdir -p "$work/$name"
  unzip -qo "$aar" -d "$work/$name"
  [ -f "$work/$name/classes.jar" ] && unzip -qo "$work/$name/classes.jar" -d "$target/classes"
  if [ -d "$work/$name/res" ]; then
    # aapt v1 does not know the <id name="x"/> shorthand of newer aars.
    find "$work/$name/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$work/$name/res")
  fi
  if [ -s "$work/$name/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/$name/AndroidManifest.xml" | head -n 1)
    [ -f "$base/src/main/java/${pkg//.//}/R.java" ] || pkgs=$pkgs:$pkg
  fi
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.garritro.vivoad --extra-packages "$pkgs" \
  -J "$rdir" -F "$target/app.ap_"
