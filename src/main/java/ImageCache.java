/*
 * Keeps decoded images in memory, keyed by numeric id, with two fallback sources: a bundled
 * resource named after the id, then a per-id record store. getImage checks memory first, then
 * loadImage. On a miss it asks ImageFetcher for the image and caches a placeholder icon, so later
 * calls return that placeholder. storeImage later swaps in the real image and persists its bytes.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class ImageCache {
  /**
   * Shared by every caller; maps Integer ids to Image objects, including placeholder entries.
   */
  private static Hashtable cache = new Hashtable();
  
  public static Image getImage(int id) {
    Image image;
    if ((image = (Image)cache.get(new Integer(id))) != null)
      return image; 
    if ((image = loadImage(id)) != null) {
      cache.put(new Integer(id), image);
    } else {
      // The placeholder is cached under this id, so the fetch is requested only once until
      // storeImage replaces the entry.
      ImageFetcher.request(id);
      image = ChatListView.statusIcons[2];
      cache.put(new Integer(id), image);
    } 
    return image;
  }
  
  public static void storeImage(int id, byte[] data) {
    try {
      try {
        cache.remove(new Integer(id));
      } catch (Exception exception) {}
      // If the bytes do not decode, this throws before anything is written to the record store.
      cache.put(new Integer(id), Image.createImage(data, 0, data.length));
      String name = (new StringBuffer()).append("img").append(id).toString();
      byte[] bytes = data;
      String recordName = name;
      RecordStore recordStore = null;
      try {
        // Each id gets its own store, named "img" plus the id, holding one record; record 1 is
        // overwritten on later saves.
        recordStore = RecordStore.openRecordStore(recordName, true);
        if (recordStore.getNumRecords() > 0) {
          recordStore.setRecord(1, bytes, 0, bytes.length);
        } else {
          recordStore.addRecord(bytes, 0, bytes.length);
        } 
        recordStore.closeRecordStore();
      } catch (Exception exception1) {
        exception1.printStackTrace();
        ViTalk.closeQuietly(recordStore);
        return;
      } 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
  
  public static Image loadImage(int id) {
    Image image = null;
    try {
      // The bundled resource takes priority over any bytes saved by storeImage.
      image = Image.createImage((new StringBuffer()).append(id).append(".png").toString());
    } catch (IOException iOException) {}
    if (image != null)
      return image; 
    byte[] bytes = readRecord((new StringBuffer()).append("img").append(id).toString());
    try {
      // A null from readRecord makes the length read throw, and the catch then leaves the result
      // null.
      image = Image.createImage(bytes, 0, bytes.length);
    } catch (Exception exception) {}
    return image;
  }
  
  private static byte[] readRecord(String storeName) {
    RecordStore recordStore = null;
    try {
      recordStore = RecordStore.openRecordStore(storeName, false);
      // Only the first record is read, matching what storeImage writes.
      byte[] bytes = recordStore.getRecord(1);
      recordStore.closeRecordStore();
      return bytes;
    } catch (Exception exception) {
      ViTalk.closeQuietly(recordStore);
      return null;
    } 
  }
}
