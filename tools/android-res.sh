#!/usr/bin/env bash
# Android part of the Maven build, run by exec-maven-plugin in generate-sources
# (after maven-dependency-plugin:build-classpath has listed the AARs in initialize).
#
#  1. explodes every AAR listed in $BUILD_DIR/aar/main-aars.txt and test-aars.txt;
#  2. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes (main AARs)
#     or target/test-classes (test AARs such as androidx.test:monitor), because Maven
#     puts no AAR on any class path;
#  3. runs aapt once over the app's res/ + every AAR's res/ (app first = highest priority),
#     writing R.java for the app package, the extra packages and every AAR package
#     (-> target/generated-sources/r) and a resource APK with binary manifest,
#     resources.arsc and assets (-> target/android/resources.ap_);
#  4. writes com/android/tools/test_config.properties for Robolectric
#     (-> target/generated-test-resources/android, added as a test resource by the pom).
#
# Environment (set by the pom):
#   BUILD_DIR                 ${project.build.directory}
#   ANDROID_MANIFEST          the app's AndroidManifest.xml
#   ANDROID_RES_DIRS          ':'-separated res dirs of the app, highest priority first
#   ANDROID_ASSETS_DIRS       ':'-separated assets dirs of the app (missing ones are skipped)
#   ANDROID_PACKAGE           package of the app's R class
#   ANDROID_EXTRA_R_PACKAGES  ':'-separated further packages whose code imports their own R
#   AAPT                      default: aapt (Debian package aapt)
#   ANDROID_FRAMEWORK_RES     default: /usr/share/android-framework-res/framework-res.apk
set -euo pipefail

: "${BUILD_DIR:?}" "${ANDROID_MANIFEST:?}" "${ANDROID_RES_DIRS:?}" "${ANDROID_PACKAGE:?}"
ANDROID_ASSETS_DIRS=${ANDROID_ASSETS_DIRS:-}
ANDROID_EXTRA_R_PACKAGES=${ANDROID_EXTRA_R_PACKAGES:-}
AAPT=${AAPT:-aapt}
ANDROID_FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

AAR_DIR=$BUILD_DIR/aar
R_DIR=$BUILD_DIR/generated-sources/r
ANDROID_OUT=$BUILD_DIR/android
TEST_CONFIG_DIR=$BUILD_DIR/generated-test-resources/android

command -v "$AAPT" >/dev/null 2>&1 || {
  echo "android-res.sh: $AAPT not found; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$ANDROID_FRAMEWORK_RES" ] || {
  echo "android-res.sh: $ANDROID_FRAMEWORK_RES not found; run: apt-get install -y android-framework-res" >&2; exit 1; }

# extract <zip> <dir>: unzip when installed, else the JDK's jar tool
extract() {
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then
    unzip -qo "$1" -d "$2"
  else
    (cd "$2" && jar xf "$1")
  fi
}

# one entry a line from a ':'-separated list (a file written by dependency:build-classpath, or a string)
split_file() { [ -s "$1" ] || return 0; { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }
split_str()  { printf '%s\n' "$1" | tr ':' '\n' | sed '/^$/d'; }

has_files() { [ -d "$1" ] && [ -n "$(find "$1" -type f -print -quit)" ]; }

rm -rf "$AAR_DIR/exploded" "$R_DIR" "$ANDROID_OUT" "$TEST_CONFIG_DIR"
mkdir -p "$AAR_DIR/exploded" "$R_DIR" "$ANDROID_OUT" "$TEST_CONFIG_DIR/com/android/tools" \
         "$BUILD_DIR/classes" "$BUILD_DIR/test-classes"

res_args=()
while IFS= read -r d; do res_args+=(-S "$d"); done < <(split_str "$ANDROID_RES_DIRS")
asset_args=()
# The app's assets are added after packaging (step 3b): aapt's -A refuses non-ASCII file names,
# which this app's help pages have.
STAGED_ASSETS=$ANDROID_OUT/staged
mkdir -p "$STAGED_ASSETS/assets"
while IFS= read -r d; do has_files "$d" && cp -R "$d/." "$STAGED_ASSETS/assets/"; done < <(split_str "$ANDROID_ASSETS_DIRS")
packages=()
while IFS= read -r p; do packages+=("$p"); done < <(split_str "$ANDROID_EXTRA_R_PACKAGES")

n=0
# explode <aar> <classes-dir>; sets $dir
explode() {
  n=$((n + 1))
  dir=$AAR_DIR/exploded/$(printf '%03d' "$n")-$(basename "$1" .aar)
  extract "$1" "$dir"
  [ -f "$dir/classes.jar" ] && extract "$dir/classes.jar" "$2"
  if [ -d "$dir/libs" ]; then
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && extract "$jar" "$2"; done
  fi
  return 0
}

# Main AARs in Maven's resolution order: a library comes before its own dependencies, so with
# aapt's "first -S wins" rule the app overrides every library and a library its dependencies.
while IFS= read -r aar; do
  explode "$aar" "$BUILD_DIR/classes"
  has_res=false
  if has_files "$dir/res"; then res_args+=(-S "$dir/res"); has_res=true; fi
  has_files "$dir/assets" && asset_args+=(-A "$dir/assets")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # an R class for each library with resources: its classes.jar was compiled against <pkg>.R
  if [ -n "$pkg" ] && { [ -s "$dir/R.txt" ] || $has_res; }; then packages+=("$pkg"); fi
done < <(split_file "$AAR_DIR/main-aars.txt")

# test-scope AARs (androidx.test:monitor, espresso-idling-resource via Robolectric): classes only
while IFS= read -r aar; do
  explode "$aar" "$BUILD_DIR/test-classes"
done < <(split_file "$AAR_DIR/test-aars.txt")

extra=$(printf '%s\n' "${packages[@]}" | sed '/^$/d' | { grep -vxF "$ANDROID_PACKAGE" || true; } | sort -u | paste -sd: -)
extra_args=()
[ -n "$extra" ] && extra_args=(--extra-packages "$extra")

# Robolectric reads the text manifest (application class, targetSdk, ...); the AARs' manifests
# declare no components, so the app's manifest is the merged manifest.
cp "$ANDROID_MANIFEST" "$ANDROID_OUT/AndroidManifest.xml"

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$ANDROID_OUT/AndroidManifest.xml" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$ANDROID_FRAMEWORK_RES" \
  --custom-package "$ANDROID_PACKAGE" \
  "${extra_args[@]}" \
  -J "$R_DIR" \
  -F "$ANDROID_OUT/resources.ap_"
{ set +x; } 2>/dev/null
# 3b. the app's assets, under their own names
(cd "$STAGED_ASSETS" && find assets -type f -print0 | xargs -0 -r "$AAPT" add "$ANDROID_OUT/resources.ap_" >/dev/null)

# Robolectric 4.18.1 (DefaultManifestFactory) reads only these three keys;
# android_merged_assets / android_merged_resources are ignored: assets come from the APK (-A above).
cat > "$TEST_CONFIG_DIR/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ANDROID_OUT/AndroidManifest.xml
android_resource_apk=$ANDROID_OUT/resources.ap_
android_custom_package=$ANDROID_PACKAGE
EOF
