#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars: its classes go into target/classes, its res/
# joins aapt's call, which writes R for the app and every AAR package and the resource apk that
# Robolectric reads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-x generated-sources/r
mkdir -p aar-x classes generated-sources/r
res=() packages=()
for aar in aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "aar-x/$name"
  [ -f "aar-x/$name/classes.jar" ] && unzip -qo "aar-x/$name/classes.jar" -d classes
  [ -d "aar-x/$name/res" ] && res+=(-S "aar-x/$name/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar-x/$name/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
