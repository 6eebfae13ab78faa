#!/bin/bash
# aapt (v1, Debian) compiles src/main/res together with every AAR's res/ against API 29 framework-res,
# writes one R.java per package (manifest package + extra app packages + every AAR's package, same ids)
# and packages <target>/resources.ap_ for Robolectric (android_resource_apk).
# Usage: android-res.sh <root dir, holding src/main> <project.build.directory> <dir of unpacked AARs> <extra packages a:b:c>
set -euo pipefail
BASE=$1; TARGET=$2; AAR=$3; EXTRA=${4:-}
GEN=$TARGET/generated-sources/aapt
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-res: installing aapt and android-framework-res" >&2
  { apt-get update -qq && apt-get install -y -qq aapt android-framework-res; } >&2 ||
    { echo "aapt missing: apt-get install -y aapt android-framework-res (as root)" >&2; exit 1; }
fi

RES=(-S "$BASE/src/main/res")        # leftmost -S wins on duplicates: the app's own res first
PKGS=()
[ -n "$EXTRA" ] && IFS=: read -ra PKGS <<<"$EXTRA"
for d in "$AAR"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
PKGLIST=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$PKGLIST" \
  -F "$TARGET/resources.ap_"
{ set +x; } 2>/dev/null
echo "android-res: $(find "$GEN" -name R.java | wc -l) R.java, $(( ${#RES[@]} / 2 )) res dirs, $TARGET/resources.ap_"
