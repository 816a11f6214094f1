#!/usr/bin/env bash
# Android steps that Maven has no plugin for, run by exec-maven-plugin at generate-sources,
# after maven-dependency-plugin copied the AARs to target/aars/{main,test}.
#  0. stage the sources: src/main/java and stubs/ without the first-commit files that
#     src/build/excluded-sources.txt names (files kept out of the build);
#  1. explode every AAR and unzip its classes (main ones into target/classes, test ones into
#     target/test-aar-classes);
#  2. run Debian's aapt2 over every main AAR's res and the app's res (the app's last, so it wins):
#     R.java for the app and each library package into target/generated-sources/r, and the
#     packaged resources (.ap_) that Robolectric loads. aapt2, not aapt, because
#     res/values/public.xml keeps the numeric ids that the first commit's library R classes hold.
# Needs: apt-get install -y aapt android-framework-res (aapt2 comes with aapt), unzip.
set -euo pipefail

TARGET=${1:?usage: android-prepare.sh TARGET_DIR CLASSES_DIR AP_FILE STAGED_DIR}
CLASSES=${2:?classes dir}
AP_FILE=${3:?.ap_ file}
STAGED=${4:?staged sources dir}
MANIFEST=src/main/AndroidManifest.xml
APP_RES=src/main/res
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
EXCLUDED=src/build/excluded-sources.txt
R_DIR="$TARGET/generated-sources/r"
TEST_CLASSES="$TARGET/test-aar-classes"

for tool in aapt2 unzip; do
  command -v "$tool" >/dev/null || { echo "android-prepare: '$tool' not found (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }

# 0. staged sources (an entry ending in / leaves out the whole folder)
rm -rf "$STAGED" && mkdir -p "$STAGED"
for root in src/main/java stubs; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) |
    awk -v root="$root/" 'NR==FNR { sub(/[ \t]*#.*/, ""); if ($0 != "") ex[n++] = $0; next }
      { f = root $0; keep = 1
        for (i = 0; i < n; i++) if (f == ex[i] || (ex[i] ~ /\/$/ && index(f, ex[i]) == 1)) { keep = 0; break }
        if (keep) print $0 }' "$EXCLUDED" - |
    (cd "$root" && xargs -r cp --parents -t "$STAGED")
done

# 1. AARs
explode() { # $1 = folder of *.aar; each x.aar becomes folder x/
  local aar dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="${aar%.aar}"
    [ -d "$dir" ] && [ "$dir" -nt "$aar" ] && continue
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  done
}
extract_classes() { # $1 = folder of exploded AARs, $2 = destination class folder
  local jar
  mkdir -p "$2"
  for jar in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -e "$jar" ] || continue
    unzip -q -o "$jar" -d "$2"
  done
}
explode "$TARGET/aars/main"
explode "$TARGET/aars/test"
extract_classes "$TARGET/aars/main" "$CLASSES"
extract_classes "$TARGET/aars/test" "$TEST_CLASSES"

# 2. aapt2: each library's res as an overlay, then the app's res
FLAT="$TARGET/aapt2-flat"
mkdir -p "$FLAT"
link_args=()
packages=()
for dir in "$TARGET"/aars/main/*/; do
  dir=${dir%/}
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$FLAT/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$FLAT/$name.zip"
    link_args+=(-R "$FLAT/$name.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
rm -f "$FLAT/app.zip"
aapt2 compile --dir "$APP_RES" -o "$FLAT/app.zip"
rm -rf "$R_DIR" && mkdir -p "$R_DIR"
aapt2 link --auto-add-overlay -I "$FRAMEWORK_RES" --manifest "$MANIFEST" \
  "${link_args[@]}" -R "$FLAT/app.zip" ${extra:+--extra-packages "$extra"} \
  -A src/main/assets --java "$R_DIR" -o "$AP_FILE"
