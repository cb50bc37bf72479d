// Stand-in for the base network utilities of the socialbase SDK (outside code), written from their callers.
package com.ss.android.socialbase.basenetwork.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The parts of a multipart request: byte parts and file parts, each under a name. */
public class MultipartBody {
    private final List<Part> parts = new ArrayList<>();

    public void addPart(Part part) {
        parts.add(part);
    }

    public List<Part> getParts() {
        return parts;
    }

    public abstract static class Part {
        private final String name;

        protected Part(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public abstract Object getValue();
    }

    public static class BytePart extends Part {
        private final byte[] bytes;

        public BytePart(String name, byte[] bytes) {
            super(name);
            this.bytes = bytes;
        }

        @Override
        public Object getValue() {
            return bytes;
        }
    }

    public static class FilePart extends Part {
        private final File file;

        public FilePart(String name, File file) {
            super(name);
            this.file = file;
        }

        @Override
        public Object getValue() {
            return file;
        }
    }
}
