package com.beltavio.android.walk.feature.photogrid.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.beltavio.android.commons.data.dbaccess.DatabaseService;
import com.beltavio.android.walk.data.walk.PetWalkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of image paths, each paired with the pets tagged in that image. It is Parcelable so
 * it can be passed to GalleryActivity as an Intent extra.
 */
public class GalleryData implements Parcelable {

    public static final Creator<GalleryData> CREATOR = new Creator<GalleryData>() {
        @Override
        public GalleryData createFromParcel(Parcel in) {
            return new GalleryData(in);
        }

        @Override
        public GalleryData[] newArray(int size) {
            return new GalleryData[size];
        }
    };


    private final List<Pair<String, List<PetWalkInfo>>> mImagePetsPairs;

    /**
     * Generates a {@link GalleryData} from a list of {@link T}
     * @param walkImageList the list of which to fetch the image from.
     * @param iExtractImageData an {@link T} implementation of this interface defined
     *                           how to extract the the necessary data from your model {@link T}
     * @param <T> the type of model from which we want to generate the {@link GalleryData}
     * @return a {@link GalleryData} object that can be passed to {@link GalleryActivity}
     */
    public static <T> GalleryData generateFromWalkImageList(List<T> walkImageList, ExtractImageData<T> iExtractImageData) {
        // Returns null rather than an empty instance. GalleryActivity finishes straight away when
        // this extra is null.
        if(walkImageList == null || walkImageList.isEmpty()) {
            return null;
        }
        GalleryData galleryData = new GalleryData();
        // Pairs keep the input order. Each image triggers its own database lookup on the calling
        // thread.
        Stream.of(walkImageList)
                .forEach(walkImage ->
                        galleryData.addPair(iExtractImageData.getFilePath(walkImage),
                                Stream.of(DatabaseService.getInstance().pet.getPetDetailsFromPetIdJson(iExtractImageData.getTaggedPets(walkImage)))
                                .map(PetWalkInfo::new).collect(Collectors.toList())));
        return galleryData;
    }

    /**
     * The read order must match writeToParcel exactly: the count, then for each entry its path
     * followed by its pet list.
     */
    protected GalleryData(Parcel in) {
        mImagePetsPairs = new ArrayList<>();
        Stream.range(0, in.readInt())
                .forEach(pos -> {
                    String path = in.readString();
                    List<PetWalkInfo> pets = new ArrayList<>();
                    in.readList(pets, PetWalkInfo.class.getClassLoader());
                    mImagePetsPairs.add(new Pair<>(path, pets));

                });
    }

    public void addPair(String path, List<PetWalkInfo> petWalkInfos) {
        mImagePetsPairs.add(new Pair<>(path, petWalkInfos));
    }

    /**
     * Returns the live list, not a copy. GalleryPageAdapter keeps a reference to this same list.
     */
    public List<Pair<String, List<PetWalkInfo>>> getPairList() {
        return mImagePetsPairs;
    }

    public GalleryData() {
        mImagePetsPairs = new ArrayList<>();
    }

    public interface ExtractImageData<T> {
        String getFilePath(T walkImage);
        String getTaggedPets(T walkImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count comes first so the Parcel constructor knows how many path/list entries to
        // read.
        dest.writeInt(mImagePetsPairs.size());
        Stream.of(mImagePetsPairs).forEach(pair -> {
            dest.writeString(pair.first);
            dest.writeList(pair.second);
        });
    }
}
