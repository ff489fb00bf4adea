#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class paths
# (androidx.test ones on the test class path only) and runs aapt to make R and resources.ap_.
set -euo pipefail
target="$1"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  case "$name" in androidx.*) out="$target/test-classes" ;; *) out="$target/classes" ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out" -x "META-INF/*" || [ $? -eq 11 ]; fi
  done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" src/main/assets
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages com.brarilin.framework:com.brarilin.te.police:android.support.v7.appcompat:android.support.v7.recyclerview:android.support.coordinatorlayout:android.support.compat:android.support.mediacompat \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
