#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied into
# TARGET/aars, puts their classes into TARGET/classes, and links src/main/res with each AAR's res
# through Debian's aapt2 into R.java (TARGET/generated-sources/r) and TARGET/resources.apk, which
# Robolectric loads. Needs Debian's aapt, android-framework-res and unzip.
set -euo pipefail
target=${1:-target}
rm -rf "$target/aar" "$target/compiled-res" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/compiled-res" "$target/generated-sources/r" "$target/classes"
overlays=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o "$target/compiled-res/$name.zip"
        overlays+=(-R "$target/compiled-res/$name.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
rm -rf "$target/classes/META-INF"
aapt2 compile --dir src/main/res -o "$target/compiled-res/main.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${overlays[@]}" -R "$target/compiled-res/main.zip" \
    --java "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -o "$target/resources.apk"
