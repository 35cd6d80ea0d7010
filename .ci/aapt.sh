#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into target/classes,
# res kept per AAR) and has aapt make R for the app, com.jalromex.games and every AAR package.
set -e
fw="$1"
mkdir -p target/aar target/classes target/generated-sources/r
res=""
pkgs="com.jalromex.games:com.lxj.xpopup"
for f in target/aars/*.aar; do
  n=$(basename "$f" .aar)
  d=target/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d target/classes -x 'META-INF/*'
    done
  fi
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -S src/main/res $res -I "$fw" -J target/generated-sources/r --extra-packages "$pkgs" \
  -F target/resources.ap_
