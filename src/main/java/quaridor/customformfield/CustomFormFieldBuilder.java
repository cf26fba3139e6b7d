/*
 * Process-wide singleton holding an upload hook. The host sets the hook, and image fields call
 * extractText to upload a file and get a string back.
 */
package quaridor.customformfield;

import java.io.File;

import io.reactivex.Observable;

/**
 * Holds the image upload hook the host app sets; image fields upload picked files through it.
 */
public class CustomFormFieldBuilder {

    public interface ImageUploader {
        Observable<String> upload(File image);
    }

    private static final CustomFormFieldBuilder instance = new CustomFormFieldBuilder();
    private ImageUploader imageUploader;

    public static CustomFormFieldBuilder getInstance() {
        return instance;
    }

    /**
     * Returns this so calls can be chained.
     */
    public CustomFormFieldBuilder setImageUploader(ImageUploader imageUploader) {
        this.imageUploader = imageUploader;
        return this;
    }

    /**
     * Without a hook this returns an Observable that errors with IllegalStateException rather than
     * throwing; otherwise it returns the hook's Observable unchanged.
     */
    public Observable<String> extractText(File image) {
        if (imageUploader == null)
            return Observable.error(new IllegalStateException("No image uploader set"));
        return imageUploader.upload(image);
    }
}
