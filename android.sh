#!/usr/bin/env bash
# Build step that Maven runs in generate-sources (pom.xml): unpacks the aars that
# maven-dependency-plugin copied, puts their classes on the compile and test classpaths,
# makes R and target/resources.ap_ with Debian's aapt, and writes the config through which
# Robolectric finds the app's manifest, resources and assets.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

unpack() { # unpack AAR_DIR CLASSES_DIR
	for aar in "$1"/*.aar; do
		dir=${aar%.aar}
		rm -rf "$dir" && unzip -q "$aar" -d "$dir"
		for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
			[ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
		done
	done
	rm -f "$2/META-INF/MANIFEST.MF"
}
unpack "$t/aar" "$t/classes"
unpack "$t/aar-test" "$t/test-classes"

res=(-S src/main/res) packages=()
for dir in "$t"/aar/*/; do
	[ -d "$dir/res" ] && res+=(-S "$dir/res")
	packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$extra" \
	-M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
	"${res[@]}" -A src/main/assets -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=aptitude.reasoning.aptitudereasoning2016
EOF
