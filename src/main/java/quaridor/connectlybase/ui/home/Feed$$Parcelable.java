/*
 * Copies a Feed into an Android Parcel and rebuilds it, using Parceler's IdentityCollection so
 * that an object reached more than once is written once and shared again on read. The CREATOR
 * rebuilds through read, and writeToParcel saves through write, each with a fresh identity map per
 * top-level call. read and write must handle the same fields in the same order with the same
 * types, or every later value is misread. Fields this package cannot reach directly go through
 * Chat$$PackageHelper, and lastMessage goes through Message$$Parcelable using the same identity
 * map.
 */
package quaridor.connectlybase.ui.home;

import quaridor.connectlybase.data.api.model.Chat$$PackageHelper;
import quaridor.connectlybase.data.api.model.message.Message$$Parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Feed$$Parcelable
    implements Parcelable, ParcelWrapper<Feed>
{

    /**
     * Android calls this when unparcelling; each call starts a new identity map, so ids from one
     * parcel never mix with another's.
     */
    public static final Parcelable.Creator<Feed$$Parcelable> CREATOR = new Parcelable.Creator() {

        public Feed$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Feed$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Feed$$Parcelable[] newArray(int i)
        {
            return new Feed$$Parcelable[i];
        }

    }
;
    private Feed feed$$0;

    public Feed$$Parcelable(Feed feed)
    {
        feed$$0 = feed;
    }

    /**
     * The leading int is the object's id in the map; a known id returns the stored instance
     * without reading any fields, because write emits only the id for repeats.
     */
    public static Feed read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (Feed)identityMap.get(identity);
        }
        // The bare Feed is stored under a reserved slot before its fields are read, so the map
        // already holds it while lastMessage is read with the same map.
        int reservation = identityMap.reserve();
        Feed feed = new Feed();
        identityMap.put(reservation, feed);
        feed.currentUserId = parcel.readString();
        // Booleans travel as ints, and only 1 reads as true, matching the 1/0 that write emits.
        feed.isMute = parcel.readInt() == 1;
        feed.imageUrl = parcel.readString();
        feed.lastMessage = Message$$Parcelable.read(parcel, identityMap);
        feed.unreadCount = parcel.readLong();
        feed.formattedTime = parcel.readString();
        feed.title = parcel.readString();
        feed.invalidated = parcel.readInt() == 1;
        feed.isFavourite = parcel.readInt() == 1;
        feed.unreadMentionCount = parcel.readLong();
        // From here the order must match the Chat$$PackageHelper writes in write exactly.
        Chat$$PackageHelper.setJoinTime(feed, parcel.readLong());
        Chat$$PackageHelper.setChatOnId(feed, parcel.readString());
        boolean flag;
        boolean flag1;
        if(parcel.readInt() == 1)
            flag = true;
        else
            flag = false;
        Chat$$PackageHelper.setActive(feed, flag);
        if(parcel.readInt() == 1)
            flag1 = true;
        else
            flag1 = false;
        Chat$$PackageHelper.setHistoryRetrieved(feed, flag1);
        Chat$$PackageHelper.setChatType(feed, parcel.readInt());
        // Registers the finished Feed under the id read from the parcel, so later references to
        // that id resolve to this instance.
        identityMap.put(identity, feed);
        return feed;
    }

    /**
     * If the feed already has a key, only that id is written; for example, the second occurrence
     * of the same Feed writes one int, and read returns the first instance.
     */
    public static void write(Feed feed, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int identity = identityMap.getKey(feed);
        if(identity != -1)
        {
            parcel.writeInt(identity);
            return;
        } else
        {
            // A new object gets its id written first, then every field in the order read expects.
            identity = identityMap.put(feed);
            parcel.writeInt(identity);
            parcel.writeString(feed.currentUserId);
            parcel.writeInt(feed.isMute ? 1 : 0);
            parcel.writeString(feed.imageUrl);
            // Sharing identityMap lets objects reachable from both the feed and its message be
            // written once.
            Message$$Parcelable.write(feed.lastMessage, parcel, i, identityMap);
            parcel.writeLong(feed.unreadCount);
            parcel.writeString(feed.formattedTime);
            parcel.writeString(feed.title);
            parcel.writeInt(feed.invalidated ? 1 : 0);
            parcel.writeInt(feed.isFavourite ? 1 : 0);
            parcel.writeLong(feed.unreadMentionCount);
            parcel.writeLong(Chat$$PackageHelper.getJoinTime(feed));
            parcel.writeString(Chat$$PackageHelper.getChatOnId(feed));
            int k;
            int l;
            if(Chat$$PackageHelper.isActive(feed))
                k = 1;
            else
                k = 0;
            parcel.writeInt(k);
            if(Chat$$PackageHelper.isHistoryRetrieved(feed))
                l = 1;
            else
                l = 0;
            parcel.writeInt(l);
            parcel.writeInt(Chat$$PackageHelper.getChatType(feed));
            return;
        }
    }

    /**
     * Zero declares no file descriptors in the contents.
     */
    public int describeContents()
    {
        return 0;
    }

    public Feed getParcel()
    {
        return feed$$0;
    }

    /**
     * A new map per call means ids start fresh for each top-level write.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        write(feed$$0, parcel, i, new IdentityCollection());
    }
}
