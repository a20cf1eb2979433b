#!/usr/bin/env bash
# Android resource step of the Maven build. Runs in generate-sources, after
# maven-dependency-plugin has copied the AARs into target/aars (compile/runtime)
# and target/test-aars (test scope):
#   1. unpack the AARs; each classes.jar (+ libs/*.jar) is unzipped into
#      target/classes (test AARs: target/test-classes), so kotlinc, javac and
#      surefire see the library classes without any classpath configuration;
#   2. aapt (v1, Debian) over a copy of src/main/res + every AAR's res/: the
#      app's R.java + R.txt and the processed resource apk target/resources.ap_;
#      then one R.java per library package, from the library's own R.txt;
#      (and one for com.welbebex.library and com.handmark.pulltorefresh.library, whose
#      views are in src/main/java, from the app's R.txt);
#   3. write com/android/tools/test_config.properties for Robolectric's
#      BINARY resources mode.
# Usage: aapt.sh BASEDIR TARGETDIR [FRAMEWORK_RES_APK]
set -euo pipefail
basedir=$1
target=$2
framework_res=${3:-/usr/share/android-framework-res/framework-res.apk}
manifest=$basedir/src/main/AndroidManifest.xml
gen=$target/generated-sources/aapt
apk=$target/resources.ap_

for tool in aapt unzip; do
  command -v "$tool" >/dev/null ||
    { echo "aapt.sh: $tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework_res" ] ||
  { echo "aapt.sh: $framework_res missing: apt-get install android-framework-res" >&2; exit 1; }

pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

# aapt2 (which built the AARs) accepts things aapt 1 rejects; rewrite them:
#   <id name="x"/>                              -> <item type="id" name="x"/>
#   <attr format=".." name="android:x"/> in a declare-styleable -> no format
#   forward reference "@id/x" (layouts etc.)    -> "@+id/x"
fix_res() {
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name=("[^"]*")[[:space:]]*/>#<item type="id" name=\1/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

# $1: folder that copy-dependencies filled with *.aar; $2: where their classes go.
# The .aar copies are deleted afterwards, so each build sees exactly the current
# set. It is unpacked only when that set changed since the last build; a change
# also empties $2, so classes of a removed or replaced AAR never linger.
unpack() {
  local from=$1 classes=$2 stamp=$2/.aars now aar dir jar
  mkdir -p "$from" "$classes"
  now=$(cd "$from" && ls -- *.aar 2>/dev/null || true)
  if [ "$now" = "$(cat "$stamp" 2>/dev/null)" ]; then rm -f "$from"/*.aar; return 0; fi
  rm -rf "$classes" "$from"/*/
  mkdir -p "$classes"
  for aar in "$from"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    unzip -q -o "$aar" -d "$dir"
    [ -d "$dir/res" ] && fix_res "$dir/res"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
  done
  rm -f "$classes/META-INF/MANIFEST.MF" "$from"/*.aar
  echo "$now" > "$stamp"
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

rm -rf "$target/app-res"
cp -r "$basedir/src/main/res" "$target/app-res"
fix_res "$target/app-res"

res_args=(-S "$target/app-res")
asset_args=()
[ -d "$basedir/src/main/assets" ] && asset_args+=(-A "$basedir/src/main/assets")
declare -A lib_symbols=()   # library package -> its R.txt file(s)
for dir in "$target"/aars/*/; do
  dir=${dir%/}
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(pkg_of "$dir/AndroidManifest.xml")
    [ -n "$pkg" ] && lib_symbols[$pkg]="${lib_symbols[$pkg]:-} $dir/R.txt"
  fi
done

# the library packages whose views sit in src/main/java read the app's resources
lib_symbols[com.welbebex.library]=APP
lib_symbols[com.handmark.pulltorefresh.library]=APP

out=$target/aapt-out
rm -rf "$out"; mkdir -p "$out/src"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework_res" \
  -J "$out/src" --output-text-symbols "$out" \
  -F "$apk"

# Library R classes, as AGP makes them: only the symbols in the library's own
# R.txt, with the ids of the app's table. (aapt --extra-packages would copy the
# whole table into every package: ~50x more code for javac and kotlinc.)
for pkg in "${!lib_symbols[@]}"; do
  mkdir -p "$out/src/${pkg//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); id[$2 " " $3] = v; next }
    ($2 " " $3) in done { next }
    !(($2 " " $3) in id) { next }  # symbol of an older dependency version, not in the app table
    {
      done[$2 " " $3] = 1
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " id[$2 " " $3] ";\n"
    }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' "$out/R.txt" ${lib_symbols[$pkg]//APP/$out/R.txt} > "$out/src/${pkg//.//}/R.java"
done
# replace the generated sources only when they changed, so javac can skip them
if ! diff -r -q "$out/src" "$gen" >/dev/null 2>&1; then
  rm -rf "$gen"; mkdir -p "$(dirname "$gen")"; mv "$out/src" "$gen"
fi

props=$target/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$props")"
cat > "$props" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$(pkg_of "$manifest")
PROPS
