// Stand-in for the upload SDK (outside code): a caller-supplied reader the uploader pulls a
// file's bytes from instead of a path (key 0 of getValue is the file size).
package com.ss.bduploader;

public interface BDMediaDataReader {
    int open(int fd);

    int read(int fd, long offset, byte[] buffer, int maxSize);

    long getValue(int fd, int key);

    int close(int fd);
}
