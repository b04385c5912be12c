package SlideShow;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

/** Canvas that shows one image fitted to its size, with reduced and zoomed views
  */

public class SSImageCanvas extends Canvas implements Runnable {

  Container      pappy;
  Image          image;
  Dimension      ourSize;
  Dimension      imgSize = null;
  int            initWidth;
  int            initHeight;
  /**
   * When both sides of the image are within this many pixels of the drawing area, the image is
   * stretched to fill the area exactly.
   */
  final static int STRETCH_MARGIN = 50;
  boolean        trueSizeKnown;
  int            imgW = 0;
  int            imgH = 0;
  MediaTracker   tracker;
  Thread         trkrThread;
  int            TkrIdx = 1;

  WaitingForImage wfi = null;	// storage of the container

  final static int normalView = 1;
  final static int reducedView = 2;
  final static int ZoomCodeBndry = 3;	// 3 and up are zoom codes
  final static int ZULView = 3;
  final static int ZURView = 4;
  final static int ZCView = 5;		// center zoom
  final static int ZLLView = 6;
  final static int ZLRView = 7;

  int    howToView = normalView;
  float reduceFactor = 1.5f;

  boolean Testing = false;

  /**
   * When the image is not null, the container must implement WaitingForImage or the cast throws. A
   * null image leaves wfi null and nothing tracked.
   */
  public SSImageCanvas(Image img, Container cont, int width, int height, boolean testing) {
    Testing = testing;
    image = img; pappy = cont; initWidth=width; initHeight=height;
    if (Testing) System.out.println("SSImageCanvas: " + initWidth + "X" + initHeight + "  " + getBounds());
    tracker = new MediaTracker(this);
    ourSize = new Dimension(initWidth, initHeight);
    setBackground(Color.gray);
    if (image == null) {
      if (Testing) System.err.println("SSImageCanvas got null image!");
      return;
    }
                                        //trackimage
    wfi = (WaitingForImage) pappy;

    tracker.addImage(image, TkrIdx);

  }

  public void paint(Graphics g) {

    int w, ih, h, yoff, doy;
    int dox=0, sx1=0, sy1=0, sx2=0, sy2=0;
    Image ImgArg = image;
    if (Testing) System.out.println("SSImageCanvas.paint(): " + TkrIdx + " " + initWidth + "X" + initHeight + "  " +
                                    getBounds() + "   " + ImgArg);

    // The usable height is initHeight less the canvas's own y offset in its parent; negative
    // offsets count as 0.
    yoff = getBounds().y;
    if (yoff < 0) yoff = 0;
    h = initHeight - yoff;

    if (ImgArg != null) {
      // getWidth and getHeight return -1 until the image header is known. In that case this paint
      // draws nothing, and a later repaint retries. Sizes are cached once both are positive.
      if (!trueSizeKnown) {
        w = ImgArg.getWidth(this);
        ih = ImgArg.getHeight(this);
        if (Testing) System.out.println("  paint() for id: " + TkrIdx + " " + w + " X " + ih);
        if (w > 0 && ih > 0) {
          trueSizeKnown = true;
          imgW = w; imgH = ih;

          imgSize = new Dimension(imgW, imgH);
          if (Testing) System.out.println("  TrueSize: " + imgW + " X " + imgH);
        } else {
                                        // give up if the size is not known yet
          if ((w < 0) | (ih < 0)) return;
        }
      }

      dox=0; doy=0; int dow = initWidth; int doh = h;
      // The picture is built off screen and copied to the screen only if drawImage reports it
      // complete, so partial images are never shown.
      Image imgI = createImage(initWidth,h);
      Graphics g2 = imgI.getGraphics();

      if (Math.abs(initWidth - imgW) < STRETCH_MARGIN &&
          Math.abs(h - imgH) < STRETCH_MARGIN) {
      } else {
                                        // first handle excess
                                        // height to window
        float hratio = ((float) imgH) / h;
        float wratio = ((float) initWidth) / imgW;
        float hratioI = ((float) h) / imgH;
        // The smaller ratio makes the scaled image fit both ways. For an area of 400x300 and an
        // image of 800x300, awhi is 0.5 and the drawn size is 400x150.
        float awhi = wratio > hratioI ? hratioI : wratio;

        if (imgH > h) 		// then make image fit
                                        // if not too lazy!!
          {if ( (initWidth-imgW > 0) & (imgW > 0)) {dox=(int)(hratio * ((initWidth-imgW)/2));} else {dox=0;}
                                        //make the image fit the height
          dow = (int) (awhi*imgW); doh = (int) (awhi*imgH);
                                        //center the width if not too lazy
          if ( (initWidth-dow) > 8) dox=(initWidth-dow)/2;

        } else if (imgW > initWidth) 	// then make image fit
          {
          // The scaled height is centered, so it is worked out first.
          doh = (int) (awhi*imgH); dow = (int) (awhi*imgW);
          if ( (h-doh > 0) & (imgH > 0)) {doy=(h-doh)/2;}  else {doy=0;}

        } // image fits; scale it if either margin is under 100 pixels



        else if ( ((initWidth-imgW) < 100) | ((h-imgH) < 100)) {
          // The image fits, but a margin is under 100, so it is scaled up by awhi and centered
          // when more than 8 pixels are left over.
          doh = (int) (awhi*imgH); dow = (int) (awhi*imgW);
                                        //center the width if not too lazy
          if ( (initWidth-dow) > 8) dox=(initWidth-dow)/2;
                                        //center the height if not too lazy
          if ( (h-doh) > 8) doy=(h-doh)/2;


        } else {

          // Margins are large, so the image is drawn at its true size and centered.
          if ( (initWidth-imgW > 0) & (imgW > 0)) dox=(initWidth-imgW)/2;
          if ( (h-imgH > 0) & (imgH > 0)) {doy=(h-imgH)/2;}
          dow = imgW; doh = imgH;

        }

      }
      if (Testing) System.out.println("  drawImage: " + dox + "," + doy + "   " + dow + " X " + doh);
      if (howToView == reducedView) {
        // The reduced view divides the drawn size by reduceFactor, so 600 becomes 400.
        if (dow !=-1) {dow = (int) (dow/reduceFactor);}
        if (doh !=-1) {doh = (int) (doh/reduceFactor);}
        // The reduced size is centered.
        if ( (initWidth-dow > 0) & (imgW > 0))
          {dox=(initWidth-dow)/2;} else {dox=0;}
        if ( (h-doh > 0) & (imgH > 0)) {doy=(h-doh)/2;}  else {doy=0;}
      } else if (howToView >= ZoomCodeBndry) {


        // Each zoom code picks a half-width, half-height source rectangle. With an 800x600 image,
        // ZC takes 200,150 to 600,450.
        if (howToView == ZULView) {
          dox = 0; doy = 0;
          sx1 = 0; sy1 = 0;
          sx2 = imgW/2; sy2 = imgH/2;
        } else if (howToView == ZURView) {
          dox = 0; doy = 0;
          sx1 = imgW/2; sy1 = 0;
          sx2 = imgW; sy2 = imgH/2;
        } else if (howToView == ZCView) {
          dox = 0; doy = 0;
          sx1 = imgW/4; sy1 = imgH/4;
          sx2 = sx1 + imgW/2; sy2 = sy1 + imgH/2;
        } else if (howToView == ZLLView) {
          dox = 0; doy = 0;
          sx1 = 0; sy1 = imgH/2;
          sx2 = imgW/2; sy2 = imgH;
        }  else if (howToView == ZLRView) {
          dox = 0; doy = 0;
          sx1 = imgW/2; sy1 = imgH/2;
          sx2 = imgW; sy2 = imgH;
        }

        dow = initWidth; doh = h;
        // Only one side is shrunk so the whole image's aspect ratio is kept. For an area of
        // 400x300 and an image of 800x600, dow becomes min(400, 800*300/600) = 400.
        if (Math.abs(initWidth - (sx2-sx1)) <
            Math.abs(h - (sy2-sy1))) {
                                        // scale by "initwidth"
          doh = Math.min(h, (imgH*initWidth)/imgW);
        } else {
                                        // scale by heights
          dow = Math.min(initWidth, (imgW*h)/imgH);
        }


        if (Testing) System.out.println("Zoom: " + dox + ", " + doy + "  " + dow + ", " + doh + " Src: " +
                                        sx1 + ", " + sy1 + "  " + sx2 + ", " + sy2);

      }	//end of zooming section
      boolean drawOk = false;

      if (howToView < ZoomCodeBndry) {
        // With a null observer, drawImage returns false while the image is still loading, and then
        // nothing reaches the screen.
        if (g2.drawImage(ImgArg, dox, doy, dow, doh, null )) {drawOk = true;}
        if (Testing) System.out.println("  drawOk is " + drawOk + " for not zooming");
      } else {
        if (g2.drawImage(ImgArg, dox, doy, dow, doh,
                         sx1, sy1, sx2, sy2, null )) {drawOk = true;}
        if (Testing) System.out.println("  drawOk is " + drawOk + " for zooming");
      }

      g2.dispose();
      if (drawOk) {
        g.drawImage(imgI, 0,0, this);
      }
    } else {
      if (Testing) System.err.println("  paint() called with null image");
    }
  }

  public void setTesting(boolean flg) {Testing = flg;}

  public Dimension getImageSize() {return imgSize;}

  /**
   * The background is not cleared first, because the off-screen image covers the whole area and
   * clearing would cause flicker.
   */
  public void update(Graphics g) {
    paint(g);
  }

  public void setView(String vc) {
    // Any unrecognized code falls back to the normal view.
    if (vc.equals("N")) {
                                        // show as is
      howToView = normalView;
    } else if (vc.equals("R")) {
                                        // show small
      howToView = reducedView;
    } else if (vc.equals("ZUL")) {
      howToView = ZULView;
    } else if (vc.equals("ZUR")) {
      howToView = ZURView;
    } else if (vc.equals("ZC")) {
      howToView = ZCView;
    } else if (vc.equals("ZLL")) {
      howToView = ZLLView;
    } else if (vc.equals("ZLR")) {
      howToView = ZLRView;
    } else {
                                        // show as is
      howToView = normalView;
    }
    repaint();
  }

  /**
   * The preferred and minimum size are both ourSize, which starts as the constructor's width and
   * height.
   */
  public Dimension getPreferredSize() {return getMinimumSize();}
  public Dimension getMinimumSize() {return ourSize;}
  public void    setMinimumSize(Dimension d) {ourSize = d;}

  /** Show a new image and start a thread that waits for it to load
    */

  public void setImage(Image img, int id) {
    if (img == null) {
      System.err.println("setImage() got null image!");
      return;
    }
    if (Testing) System.out.println("setImage():  " + id + "  " + img +
                                    "  thread=" + trkrThread);
    image = img;
                                        //update image
    TkrIdx = id;
    // Clearing the cached size makes paint measure the new image.
    trueSizeKnown = false;
    imgSize = null;
    wfi = (WaitingForImage) pappy;
    imgW = 0; imgH = 0;

    // A low-priority thread waits on this id, so loading does not block the caller.
    trkrThread = new Thread(this);
    trkrThread.setPriority(Thread.MIN_PRIORITY); // low priority!
    trkrThread.start();
  }

  /** Thread body: waits for the tracked image to load,
    * tells the container and repaints
    */
  public void run() {	// then we wait on the image id
    // The id is kept here, as a later setImage changes TkrIdx while this thread waits.
    int id = TkrIdx;
    try {
      // waitForID returns once every image under the id has finished loading or failed.
      // imageLoaded is therefore called either way and skipped only on interrupt.
      tracker.waitForID(id);
      wfi.imageLoaded(id);
    }
    catch (InterruptedException ie) { System.err.println("run() get ex: " + ie); }
    if (Testing) {
      int status = tracker.statusID(TkrIdx, false);
      System.out.println("  run() Tracker: " + TkrIdx + " Status: " + status
                       + " " + (tracker.isErrorID(TkrIdx) ? "Error" : "No Error"));
    }
    repaint();
    requestFocus();
    // A newer thread for a later image is left in place.
    if (trkrThread == Thread.currentThread()) trkrThread = null;
  }

  public void startTracking(Image img, int num) {
    if (img == null) {
      System.err.println("startTracking got null image!");
      return;
    }
    if (Testing) System.out.println("startTracking: " + num + " " + img);
    // Images added under other ids start loading ahead of time; only setImage's id is waited on.
    tracker.addImage(img, num);
  }

  public  void stopTracking(Image img) {
    // Removes the image under every id it was added with.
    tracker.removeImage(img);
  }

}
