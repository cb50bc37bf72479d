// Stand-in for the Flutter embedding (outside code): the engine's registry of the platform side's
// image loader, which loads and decodes images that Flutter pages ask for by URL.
package io.flutter.view;

public class AndroidImageLoader {
    private ImageLoader imageLoader;

    public void registerImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void unRegisterImageLoader() {
        imageLoader = null;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public interface ImageLoader {
        void load(String url, int width, int height, float scale, NativeLoadCallback callback, String key);

        void getNextFrame(int position, Object ticket, NativeLoadCallback callback, String key);

        void release(String ticket);
    }
}
