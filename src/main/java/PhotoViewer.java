/*
 * Shows an image that can be scrolled, and holds the raw bytes of a picture for sending to the
 * server in chunks. setImageData decodes bytes and calls setImage, which sets the scroll limits w
 * and h and the centering offsets, then registers the screen. Keys and pointer drags move targetX
 * and targetY, and handleInput eases scrollX and scrollY3 toward them. On the sending side,
 * upload() announces the data length and sets loaded, and each later sendNextChunk call sends the
 * next slice until the last one, after which reset clears the state and the screen is removed.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PhotoViewer extends ItemLayout {
  /**
   * Raw file bytes. On the upload path they are set without an image being decoded.
   */
  public byte[] data;
  private Image image;

  String title2;

  /**
   * Bytes per chunk; any value below 1024 is replaced with 5120 when sending.
   */
  int chunkSize;
  private int offsetX;
  private int offsetY;
  private int targetX;
  private int targetY;
  private int deltaX;
  private int deltaY;
  /**
   * Sub-pixel remainders in sixteenths, carried between handleInput calls.
   */
  private int fracX;
  private int fracY;
  private int scrollX;
  private int scrollY3;
  /**
   * Largest scroll offsets; negative when the image is smaller than the view.
   */
  private int w;
  private int h;

  /**
   * Index of the next byte to send; loaded is set by upload and gates sendNextChunk.
   */
  int sentOffset;
  boolean loaded;
  int progress;
  private String caption;
  private boolean dragging;
  private int dragStartX;
  private int dragStartY;

  public PhotoViewer() {
    // Off-screen placeholder at -100,-100, so the layout has a focusable item selected.
    final TextLabel label = new TextLabel(" ", -100, -100, 20);
    label.focusable = true;
    this.addItem(label);
    this.selectItem(label);
  }

  public final void bindUploadCommand(final int n) {
    this.setCommand(1, new ItemFactory(Strings.sendLabel(), new SendPhotoAction(this)));
  }

  public final void bindSendCommand(final int n) {
    this.setCommand(1, new ItemFactory(Strings.sendLabel(), new SendConfirmAction(this)));
  }

  /**
   * Clears the transfer state and drops the bytes, so a later upload needs new data.
   */
  public final void reset() {
    this.data = null;
    this.loaded = false;
    this.sentOffset = 0;
    this.progress = 0;
    System.gc();
  }

  public final void loadFromFile() {
    try {
      final FileStorage storage = FileStorage.getInstance();
      final Session session = Session.getInstance();
      // PickFileAction receives the chosen file; a ClassNotFoundException here leads to the
      // no-file-API message.
      session.callback = new PickFileAction(this, session, storage);
      session.open(Strings.openFileTitle(), -1);
    } catch (ClassNotFoundException ex) {
      App.getInstance();
      App.restoreDisplay();
      App.getInstance().showMessage(Strings.noFileApi());
    } catch (Exception ex2) {
      App.getInstance();
      App.restoreDisplay();
    }
  }

  public final void sendNextChunk() {
    try {
      if (!this.loaded || this.data == null) {
        return;
      }
      if (this.chunkSize < 1024) {
        this.chunkSize = 5120;
      }
      // Send a full chunk while one fits, otherwise the rest flagged as the last part
      if (this.sentOffset < this.data.length - this.chunkSize) {
        Alerts.sendChunk(App.link, this.data, this.sentOffset, this.chunkSize, false);
        this.sentOffset += this.chunkSize;
        this.progress = 100 * this.sentOffset / this.data.length;
        if (this.sentOffset >= this.data.length) {
          this.finishTransfer();
        }
      } else {
        Alerts.sendChunk(App.link, this.data, this.sentOffset, this.data.length - this.sentOffset, true);
        this.finishTransfer();
        // Set after finishTransfer, whose reset zeroes progress, so the status line reads 100%.
        this.progress = 100;
      }
      App.instance.setStatus(Strings.sendingProgress() + this.progress + "%", null, 2);
      App.instance.shownStatus[2] = App.instance.statusLines[2];
    } catch (Exception ex) {
    }
  }

  private void finishTransfer() {
    this.reset();
    App.instance.removeScreen(this);
  }

  public final void startLoading(final boolean b) {
    // Reads the file off the UI thread; b picks photo display over upload.
    new Thread(new LoadFileTask(this, b)).start();
  }

  public final void bindForwardCommand(final int n) {
    this.setCommand(1, new ItemFactory(Strings.forwardLabel(), new OpenEditorAction(this)));
  }

  public final void bindSaveCommand(final int n) {
    this.setCommand(2, new ItemFactory(Strings.saveLabel(), new OpenBrowserAction(this)));
  }

  /**
   * Slot 0 is the left command, 1 the right and 2 the middle; other values are ignored.
   */
  private final void setCommand(final int n, final ItemFactory itemFactory) {
    if (n == 0) {
      this.defaultLeft = itemFactory;
    } else if (n == 1) {
      this.defaultRight = itemFactory;
    } else if (n == 2) {
      this.defaultMiddle = itemFactory;
    }
  }

  /**
   * The caption is "title2 - title3", or just title3 when title2 is null. If decoding fails, data
   * is still stored but the screen is not shown.
   */
  public final void setImageData(final byte[] data, final String title2, final String title3, final boolean b) {
    this.title = title3;
    this.title2 = ((title2 == null) ? "" : title2);
    this.caption = String.valueOf((title2 == null) ? "" : (String.valueOf(title2) + " - ")) + this.title;
    this.data = data;
    Image image = null;
    try {
      image = Image.createImage(this.data, 0, this.data.length);
    } catch (Exception ex) {
    }
    if (image != null) {
      this.setImage(image, this.title2, this.title, true);
    }
  }

  public final void setImage(final Image image, final String title2, final String title3, final boolean b) {
    this.setCommand(0, new ItemFactory(Strings.backLabel(), new ResetViewAction(this)));
    this.title = title3;
    this.title2 = title2;
    this.image = image;
    this.targetX = 0;
    this.scrollX = 0;
    this.targetY = 0;
    this.scrollY3 = 0;
    // Example: an image 300 px wide on a 240 px screen gives w=60. An image 100 px wide gives
    // w=-140, and offsetX=(140)>>1=70 centers it.
    this.w = this.image.getWidth() - Screen.screenWidth;
    // Also allows for the caption line (font height + 5) and the bar height.
    this.h = this.image.getHeight() - Screen.contentHeight + SmileyText.getFontHeight() + 5 + App.barHeight;
    // Center images smaller than the screen
    this.offsetX = -this.w >> 1;
    this.offsetY = -this.h >> 1;
    if (this.offsetX < 0) {
      this.offsetX = 0;
    }
    if (this.offsetY < 0) {
      this.offsetY = 0;
    }
    App.getInstance().addScreen(this);
    if (b) {
      App.getInstance().showScreen(this);
    }
  }

  public final void paint(final Graphics graphics) {
    if (this.image != null) {
      // Clips to the content area inside a 1 px border.
      graphics.setClip(1, Screen.contentTop + 1, Screen.screenWidth - 2, Screen.contentHeight - 2);
      graphics.setColor(0);
      if (this.caption != null) {
        SmileyText.drawAligned(graphics, this.caption, Screen.screenWidth - SmileyText.textWidth(this.caption) >> 1, -this.scrollY3 + Screen.contentTop + 3, 0);
      }
      // The caption scrolls only vertically; the image is shifted by both scroll offsets and the
      // translation is then undone.
      graphics.translate(-this.scrollX, -this.scrollY3);
      graphics.drawImage(this.image, 0 + this.offsetX, Screen.contentTop + SmileyText.getFontHeight() + 5 + this.offsetY, 0);
      graphics.translate(this.scrollX, this.scrollY3);
    } else {
      SmileyText.drawAligned(graphics, Strings.noImageText(), Screen.screenWidth - SmileyText.textWidth(Strings.noImageText()) >> 1, -this.scrollY3 + Screen.contentTop + 3, 0);
    }
    // Resets the translation to the origin so the soft keys draw unscrolled.
    graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    this.paintSoftKeys(graphics);
  }

  public final boolean handleInput(final boolean[] array, final boolean[] array2, final int[] array3) {
    // A left or right key already at that edge goes to the superclass instead of scrolling.
    if ((array[14] && this.scrollX <= 0) || (array[15] && this.scrollX >= this.w)) {
      return super.handleInput(array, array2, array3);
    }
    if (array[10]) {
      App.clearKeys();
      App.getInstance().showNextScreen();
      return false;
    }
    if (array[11]) {
      App.clearKeys();
      App.getInstance().showPreviousScreen();
      return false;
    }
    // Held keys in array2 step the target by 24 px per call.
    if (array2[12]) {
      this.targetY -= 24;
    }
    if (array2[13]) {
      this.targetY += 24;
    }
    if (array2[14]) {
      this.targetX -= 24;
    }
    if (array2[15]) {
      this.targetX += 24;
    }
    if (this.targetX < 0) {
      this.targetX = 0;
    }
    if (this.targetX > this.w) {
      this.targetX = this.w;
    }
    if (this.targetY < 0) {
      this.targetY = 0;
    }
    if (this.targetY > this.h) {
      this.targetY = this.h;
    }
    // Ease the scroll position toward the target in 1/16 fixed-point steps
    if (this.scrollX != this.targetX || this.scrollY3 != this.targetY) {
      // Each call moves about a quarter of the remaining distance. Example: target 100 from 0
      // gives delta 400, so scroll jumps 25; next delta 300 gives 18 with 12 sixteenths carried.
      this.deltaX = this.targetX - this.scrollX << 2;
      this.deltaY = this.targetY - this.scrollY3 << 2;
      this.fracX += this.deltaX;
      this.scrollX += this.fracX >> 4;
      this.fracX &= 0xF;
      this.fracY += this.deltaY;
      this.scrollY3 += this.fracY >> 4;
      this.fracY &= 0xF;
      if (this.scrollX > this.w) {
        this.scrollX = this.w;
      }
      if (this.scrollX < 0) {
        this.scrollX = 0;
      }
      if (this.scrollY3 > this.h) {
        this.scrollY3 = this.h;
      }
      if (this.scrollY3 < 0) {
        this.scrollY3 = 0;
      }
    }
    // Clears the direction flags so the superclass does not act on them again.
    array[12] = (array[13] = (array[14] = (array[15] = false)));
    return super.handleInput(array, array2, array3);
  }

  @Override
  public final void onPointerReleased(final int n, final int i) {
    if (this.dragging) {
      this.dragging = false;
      // Fling: the target moves a further 8 times the last drag step, so a final 3 px move shifts
      // it 24 px, and easing then glides there.
      this.targetY -= i - this.dragStartY << 3;
      if (this.targetY < 0) {
        this.targetY = 0;
      } else if (this.targetY > this.h) {
        this.targetY = this.h;
      }
      this.targetX -= n - this.dragStartX << 3;
      if (this.targetX < 0) {
        this.targetX = 0;
      } else if (this.targetX > this.w) {
        this.targetX = this.w;
      }
    }
  }

  @Override
  public final void onPointerDragged(final int n, final int n2) {
    // Moves of 1 px or less are ignored. Past that, scroll is set equal to the target so the view
    // follows the finger without easing.
    if (ChatListView.abs(n - this.dragStartX) > 1 || ChatListView.abs(n2 - this.dragStartY) > 1) {
      this.dragging = true;
      this.targetY -= n2 - this.dragStartY;
      if (this.targetY < 0) {
        this.targetY = 0;
      } else if (this.targetY > this.h) {
        this.targetY = this.h;
      }
      this.scrollY3 = this.targetY;
      this.targetX -= n - this.dragStartX;
      if (this.targetX < 0) {
        this.targetX = 0;
      } else if (this.targetX > this.w) {
        this.targetX = this.w;
      }
      this.scrollX = this.targetX;
      this.dragStartX = n;
      this.dragStartY = n2;
    }
  }

  /**
   * The first call marks the data loaded and sends message 5002 carrying the byte length. Later
   * calls only show a busy message until reset clears loaded.
   */
  static void upload(final PhotoViewer photoViewer) {
    if (!photoViewer.loaded) {
      photoViewer.loaded = true;
      final int length = photoViewer.data.length;
      final Message message = new Message(5002, 37);
      PacketWriter.writeInt(length, message);
      PacketSender.send(message);
      App.instance.showMessage(Strings.waitMessage());
    } else {
      App.instance.showMessage(Strings.uploadBusy());
    }
  }
}
