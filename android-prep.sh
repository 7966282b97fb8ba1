#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (cwd = module dir), right after maven-dependency-plugin
# copied every AAR (transitive, all scopes) to target/aar/*.aar and kotlin-android-extensions to
# target/kotlin-android-extensions-embeddable.jar. Needs: bash, unzip, python3, aapt, android-framework-res.
set -euo pipefail
export LC_ALL=C
T=$PWD/target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$PWD/src/main/AndroidManifest.xml
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

# 1. each AAR: classes.jar + libs/*.jar -> target/classes (= on the compile and test class path);
#    collect its res/ dir and its package (for R)
res=(); pkgs=()
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"
  unzip -qo "$aar" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || [ -f "$d/AndroidManifest.xml" ]
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

# 2. aapt: R.java (final ids) for the app package + every library package, and the resource apk for Robolectric
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FW" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"

# 3. kotlin-android-extensions on Maven Central is built for kotlin-compiler-embeddable (shaded
#    org.jetbrains.kotlin.com.intellij.*); kotlin-maven-plugin runs the unshaded kotlin-compiler.
#    Rewrite the constant pools back to com/intellij/ (only CONSTANT_Utf8 entries change length; nothing
#    in a class file addresses the constant pool by byte offset).
python3 - "$T/kotlin-android-extensions-embeddable.jar" "$T/kotlin-android-extensions.jar" <<'PY'
import struct, sys, zipfile
OLD, NEW = b"org/jetbrains/kotlin/com/intellij/", b"com/intellij/"
SIZE = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
def fix(b):
    count, out, i, n = struct.unpack_from(">H", b, 8)[0], [b[:10]], 10, 1
    while n < count:
        tag = b[i]
        if tag == 1:
            ln = struct.unpack_from(">H", b, i + 1)[0]; s = b[i + 3:i + 3 + ln].replace(OLD, NEW)
            out.append(struct.pack(">BH", 1, len(s)) + s); i += 3 + ln
        else:
            out.append(b[i:i + 1 + SIZE[tag]]); i += 1 + SIZE[tag]
        n += 2 if tag in (5, 6) else 1
    return b"".join(out) + b[i:]
with zipfile.ZipFile(sys.argv[1]) as zi, zipfile.ZipFile(sys.argv[2], "w", zipfile.ZIP_DEFLATED) as zo:
    for e in zi.infolist():
        data = zi.read(e)
        zo.writestr(e.filename, fix(data) if e.filename.endswith(".class") else data)
PY

# 4. Robolectric build-system API (read by RobolectricTestRunner/DefaultManifestFactory 4.18.1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
PROPS
echo "android-prep: ${#pkgs[@]} AARs -> target/classes; R for app + ${#pkgs[@]} library packages"
