#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths, links every
# resource folder with Debian's aapt into R.java and a resources apk, and points Robolectric
# at that apk. Called by the pom in generate-sources: resources.sh <project dir> <target dir>
set -euo pipefail
base=$1 target=$2
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar/unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=(-S "$base/src/main/res")
packages=com.example.multiselectedmedia
for scope in main test; do
  classes=$target/classes
  [[ $scope == test ]] && classes=$target/test-classes
  for aar in "$target/aar/$scope"/*.aar; do
    [[ -e $aar ]] || continue
    # the test copy holds the main AARs too: only the test-only ones go to test-classes
    [[ $scope == test && -e $target/aar/main/$(basename "$aar") ]] && continue
    dir=$unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -e $jar ]] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    done
    if [[ $scope == main && -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
      res_args+=(-S "$dir/res")
      packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
  done
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
  --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.my.media.lock
PROPS
