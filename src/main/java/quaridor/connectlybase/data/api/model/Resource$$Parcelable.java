/*
 * Moves a Resource through an Android Parcel using Parceler's IdentityCollection. write emits an
 * identity key and then thirteen fields in a fixed order, and read takes them back in exactly that
 * order. Adding or moving a field therefore means changing both methods together. A Resource
 * already written with the same IdentityCollection is sent as its key alone, and read returns the
 * instance it built earlier for that key.
 */
package quaridor.connectlybase.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Resource$$Parcelable
    implements Parcelable, ParcelWrapper<Resource>
{

    private Resource resource$$0;
    /**
     * Android rebuilds the wrapper through this creator; each read starts a fresh
     * IdentityCollection, so shared identities span only one parcel.
     */
    public static final Parcelable.Creator<Resource$$Parcelable> CREATOR = new Parcelable.Creator<Resource$$Parcelable>() {

        public Resource$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Resource$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Resource$$Parcelable[] newArray(int i)
        {
            return new Resource$$Parcelable[i];
        }

    }
;

    public Resource$$Parcelable(Resource resource)
    {
        resource$$0 = resource;
    }

    public int describeContents()
    {
        return 0;
    }

    public Resource getParcel()
    {
        return resource$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(resource$$0, parcel, i, new IdentityCollection());
    }

    public static Resource read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // A reserved key belongs to a Resource whose fields are still being read; returning it
        // would close a loop, so the method throws instead.
        if(identityMap.containsKey(identity)) {
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (Resource)identityMap.get(identity);
        } else {
            // The instance is put under a reserved key before its fields are read, and under the
            // parcel's identity key once it is complete.
            int reservation = identityMap.reserve();
            Resource resource = new Resource();
            identityMap.put(reservation, resource);
            int likedFlag = parcel.readInt();
            // Only a stored 1 reads as liked, and write only ever emits 1 or 0.
            resource.isLikedByUser = likedFlag == 1;
            resource.groupId = parcel.readString();
            // a negative size marks a null list
            int size = parcel.readInt();
            ArrayList<String> categoryIds;
            if(size < 0)
                categoryIds = null;
            else {
                // Example: a size of 2 followed by "a" and "b" rebuilds the list ["a", "b"]; a
                // size of 0 gives an empty list, not null.
                categoryIds = new ArrayList<String>(size);
                for(int index = 0; index < size; index++)
                    categoryIds.add(parcel.readString());
            }
            resource.resource_category_ids = categoryIds;
            resource.messageId = parcel.readString();
            resource.title = parcel.readString();
            resource.message = parcel.readString();
            resource.type = parcel.readInt();
            resource.folderId = parcel.readString();
            resource.likesCount = parcel.readInt();
            resource.createdBy = parcel.readString();
            // created_on is a long, so it is read with readLong to match the writeLong in write.
            resource.created_on = parcel.readLong();
            resource.id = parcel.readString();
            resource.attachmentId = parcel.readString();
            identityMap.put(identity, resource);
            return resource;
        }
    }

    public static void write(Resource resource, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int identity = identityMap.getKey(resource);
        // -1 means this Resource has not yet been written with this IdentityCollection.
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            parcel.writeInt(identityMap.put(resource));
            int likedFlag;
            if(resource.isLikedByUser)
                likedFlag = 1;
            else
                likedFlag = 0;
            parcel.writeInt(likedFlag);
            parcel.writeString(resource.groupId);
            // -1 tells read to restore null, which keeps a null list distinct from an empty one.
            if(resource.resource_category_ids == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(resource.resource_category_ids.size());
                String categoryId;
                // The loop's update clause writes each id after the body has fetched it, so the
                // ids follow the size in list order.
                for(Iterator iterator = resource.resource_category_ids.iterator(); iterator.hasNext(); parcel.writeString(categoryId))
                    categoryId = (String)iterator.next();

            }
            parcel.writeString(resource.messageId);
            parcel.writeString(resource.title);
            parcel.writeString(resource.message);
            parcel.writeInt(resource.type);
            parcel.writeString(resource.folderId);
            parcel.writeInt(resource.likesCount);
            parcel.writeString(resource.createdBy);
            parcel.writeLong(resource.created_on);
            parcel.writeString(resource.id);
            parcel.writeString(resource.attachmentId);
        }
    }
}
