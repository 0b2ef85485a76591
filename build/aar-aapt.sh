#!/usr/bin/env bash
# Unpacks each AAR, puts its classes on the class path, and lets aapt make R and the resource apk.
# Usage: aar-aapt.sh AAR_DIR CLASSES_DIR GEN_DIR RESOURCE_APK FRAMEWORK_RES
set -e
aars=$1; classes=$2; gen=$3; apk=$4; framework=$5
mkdir -p "$classes" "$gen"
for f in "$aars"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ] || [ ! -f "$classes/.aars" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -x 'res/' -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -x 'META-INF/*' -d "$classes"; fi
  fi
done
touch "$classes/.aars"
if [ -f "$apk" ] && [ -d "$gen" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml pom.xml build -newer "$apk" 2>/dev/null | head -1)" ]; then
  exit 0
fi
res=(); pkgs=razerdp.library
for d in "$aars"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs="$pkgs:$p"; fi
done
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" --extra-packages "$pkgs" -A src/main/assets -J "$gen" -F "$apk"
