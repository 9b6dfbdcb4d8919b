#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): unpacks the aar dependencies, their classes into
# target/classes, and makes R (com.zendetor.job and each aar's package) and the resource apk
# with aapt; then tells Robolectric where they are.
set -e
t=$PWD/target
rm -rf "$t/aars" && mkdir -p "$t/aars" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() pk=()
for a in "$t"/aar/*.aar; do
  d=$t/aars/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" 
  [ -d "$d/res" ] || continue
  # aapt reads no aapt2-only syntax
  find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
  res+=(-S "$d/res")
  pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --custom-package com.zendetor.job \
  --extra-packages "$(IFS=:; echo "${pk[*]}")" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.zendetor.job
END
