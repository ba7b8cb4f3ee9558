#!/bin/sh
# Runs in generate-sources, after maven-dependency-plugin copied every AAR to target/aar.
# 1) puts each AAR's classes.jar into target/classes, 2) builds target/resources.ap_ and the R.java files with aapt.
set -e
cd "$(dirname "$0")"
T=target; rm -rf $T/aar-x; mkdir -p $T/classes $T/aar-x $T/generated-sources/r
S=; P=
for a in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
# aapt 1 does not know the <id name=".."/> shorthand (lifecycle 2.3, savedstate 1.1)
find $T/aar-x -path '*/res/values*' -name '*.xml' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r ${P:+--extra-packages ${P#:}} -F $T/resources.ap_
