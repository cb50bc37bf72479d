// Stand-in for the IM SDK (outside code): the transfer settings of audio uploads.
package com.bytedance.im.sugar.multimedia;

public class AudioUploadConfig extends FileUploadConfig {
}
