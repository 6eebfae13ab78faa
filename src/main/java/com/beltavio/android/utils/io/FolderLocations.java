package com.beltavio.android.utils.io;

import android.os.Environment;

import com.beltavio.android.utils.context.BeltavioUtils;

import java.io.File;

/**
 * The app's folders. Each call gives the folder and creates it if it is missing, so a folder that
 * {@link FileService#deleteFolder(File)} removed is back on its next use.
 * Public folders lie in external storage (resourcesFolder is the folder that binary downloads are
 * saved under), private ones in the app's own files folder.
 */
public final class FolderLocations {

    private FolderLocations() {
    }

    private static File folder(File parent, String name) {
        File folder = new File(parent, name);
        //noinspection ResultOfMethodCallIgnored
        folder.mkdirs();
        return folder;
    }

    public static final class Public {

        private Public() {
        }

        private static File root() {
            return Environment.getExternalStorageDirectory();
        }

        public static File resourcesFolder() {
            return folder(root(), "BeltavioResources");
        }

        public static File tmpImagesFolder() {
            return folder(root(), "PetWalkResources/tmp_images");
        }

        public static final class Resource {

            private Resource() {
            }

            public static File petImagesFolder() {
                return folder(resourcesFolder(), "pet_images");
            }

            public static File userImagesFolder() {
                return folder(resourcesFolder(), "user_images");
            }

            public static File geotraceLocationsFolder() {
                return folder(resourcesFolder(), "geotrace_locations");
            }
        }

        public static final class Log {

            private Log() {
            }

            public static File SLog() {
                return folder(root(), "PetWalkResources/logs/slog");
            }
        }

        public static final class Share {

            private Share() {
            }

            private static File shareFolder() {
                return folder(root(), "PetWalkResources/share");
            }

            public static File walkLog() {
                return folder(shareFolder(), "walk_log");
            }

            public static File locationLog() {
                return folder(shareFolder(), "location_log");
            }

            public static File mapShare() {
                return folder(shareFolder(), "map_share");
            }
        }
    }

    public static final class Private {

        private Private() {
        }

        private static File root() {
            return BeltavioUtils.getAppContext().getFilesDir();
        }

        public static File staticMapsFolder() {
            return folder(root(), "static_maps");
        }

        public static final class Log {

            private Log() {
            }

            private static File logFolder() {
                return folder(root(), "logs");
            }

            public static File slog() {
                return folder(logFolder(), "slog");
            }

            public static File walk() {
                return folder(logFolder(), "walk");
            }

            public static File location() {
                return folder(logFolder(), "location");
            }
        }
    }
}
