#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; exec-maven-plugin runs this in generate-sources.
#
#  1. Unpack the AARs that dependency:build-classpath listed (main: compile+runtime scope; test:
#     test scope only, e.g. androidx.test:monitor that Robolectric brings), and copy the content
#     of each one's classes.jar (and libs/*.jar) into target/classes or target/test-classes,
#     which are on Maven's class paths (Maven puts no .aar on any class path).
#  2. Compile the app's res/ and every main AAR's res/ with Debian's aapt2 and link them against
#     the framework resources of Debian's android-framework-res. Out come R.java for the app
#     package and for every AAR package with resource symbols (androidx.appcompat.R, ...) and
#     the resource APK (.ap_) that Robolectric loads.
#
# usage: android-prep.sh MANIFEST APP_RES MAIN_AAR_LIST TEST_AAR_LIST WORK_DIR CLASSES TEST_CLASSES R_JAVA_DIR AP_FILE [FRAMEWORK_APK]
#   *_AAR_LIST: files holding ':'-separated .aar paths (dependency:build-classpath -DincludeTypes=aar)
# needs: bash, coreutils, sed; $JAVA_HOME/bin/jar; apt-get install aapt android-framework-res
set -euo pipefail
export LC_ALL=C

abs() { realpath -m -- "$1"; }   # the steps below cd around
manifest=$(abs "$1") app_res=$(abs "$2") main_list=$(abs "$3") test_list=$(abs "$4") work=$(abs "$5")
classes=$(abs "$6") test_classes=$(abs "$7") gen=$(abs "$8") ap=$(abs "$9")
framework=$(abs "${10:-/usr/share/android-framework-res/framework-res.apk}")
aapt2=${AAPT2:-aapt2}
jar=${JAVA_HOME:+$JAVA_HOME/bin/}jar

command -v "$aapt2" >/dev/null || { echo "error: no aapt2; apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "error: no $framework; apt-get install android-framework-res" >&2; exit 1; }

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }   # Maven's order
main_aars=$(read_list "$main_list")
test_aars=$(read_list "$test_list")

dups=$( { echo "$main_aars"; echo "$test_aars"; } | sed '/^$/d; s#.*/##' | sort | uniq -d)
[ -z "$dups" ] || { echo "error: two AARs share a file name: $dups" >&2; exit 1; }

# (Re)unpack only when the set of AARs changed or an output directory went missing. When it
# changed, the old classes must go too, so both class directories are emptied (javac refills them).
state="$main_aars"$'\n--\n'"$test_aars"
if [ "$state" != "$(cat "$work/aars.state" 2>/dev/null)" ] \
   || [ ! -e "$classes/META-INF/aars.list" ] || [ ! -e "$test_classes/META-INF/aars.list" ]; then
  rm -rf "$work" "$classes" "$test_classes"
  mkdir -p "$work" "$classes/META-INF" "$test_classes/META-INF"
  unpack() {   # $1: list of .aar paths, $2: class directory
    local aar dir j
    while IFS= read -r aar; do
      [ -n "$aar" ] || continue
      dir=$work/$(basename "$aar" .aar)
      mkdir -p "$dir" && (cd "$dir" && "$jar" xf "$aar")
      for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] && (cd "$2" && "$jar" xf "$j" && rm -f META-INF/MANIFEST.MF)
      done
      if [ "$2" = "$classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        "$aapt2" compile --dir "$dir/res" -o "$dir/res.flata"
      fi
    done <<< "$1"
  }
  unpack "$main_aars" "$classes"
  unpack "$test_aars" "$test_classes"
  echo "$main_aars" > "$classes/META-INF/aars.list"
  echo "$test_aars" > "$test_classes/META-INF/aars.list"
  echo "$state" > "$work/aars.state"
  echo "android-prep: unpacked $(echo "$main_aars" | sed '/^$/d' | wc -l) main and $(echo "$test_aars" | sed '/^$/d' | wc -l) test AARs"
fi

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
lib_res=() extra=()
while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  dir=$work/$(basename "$aar" .aar)
  [ -f "$dir/res.flata" ] && lib_res+=("$dir/res.flata")
  if [ -s "$dir/R.txt" ]; then   # the library's classes use an R class of its own package
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && extra+=("$pkg")
  fi
done <<< "$main_aars"

out=$(dirname "$ap")
rm -rf "$gen" "$out/app-res.flata"
mkdir -p "$gen" "$out"
"$aapt2" compile --dir "$app_res" -o "$out/app-res.flata"

# Libraries are plain inputs (two defining the same resource is an error, not a silent pick);
# the app's resources are an overlay, so they may override a library's.
args=(link -o "$ap" -I "$framework" --manifest "$manifest" --java "$gen" --auto-add-overlay
      "${lib_res[@]}" -R "$out/app-res.flata")
[ ${#extra[@]} -eq 0 ] || args+=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
assets=$(dirname "$manifest")/assets
[ -d "$assets" ] && args+=(-A "$assets")

echo "android-prep: aapt2 link of app res + ${#lib_res[@]} AAR res; R.java for $app_pkg ${extra[*]:-}"
"$aapt2" "${args[@]}"
