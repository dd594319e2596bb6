#!/bin/bash
# Android build steps that Maven lacks, run by pom.xml at generate-sources after the AARs and the
# viewpagerindicator apklib are copied to target/: puts the AARs' classes on the class path
# (target/classes, or target/test-classes for test-only AARs), takes CirclePageIndicator from the
# apklib, makes R and the resource package with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/assets $T/generated-sources/aapt
res=(-S src/main/res)
packages=()
for aar in $T/aars/*.aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  case $(basename "$aar") in androidx.test*) classes=$T/test-classes ;; *) classes=$T/classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done

vpi=$T/apklib/viewpagerindicator
rm -rf $vpi && mkdir -p $vpi && unzip -q -o $T/apklib/library-2.4.1.apklib -d $vpi
src=$T/generated-sources/viewpagerindicator/com/viewpagerindicator
mkdir -p $src
cp $vpi/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java $src/
res+=(-S $vpi/res)
packages+=(com.viewpagerindicator)

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/aapt \
  -F $T/zip.ap_ --extra-packages "$extra"

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/zip.ap_
android_merged_assets=$PWD/$T/assets
EOF
