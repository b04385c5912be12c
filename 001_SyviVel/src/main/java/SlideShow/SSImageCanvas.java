package SlideShow;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * Paints one image into a fixed panel size, either fitted, reduced, or zoomed into a quarter.
 * Loading is watched by a MediaTracker on a background thread, which tells the container through
 * WaitingForImage.
 */
public class SSImageCanvas extends Canvas implements Runnable {
	Container pappy;

  Image image;
  Dimension ourSize;
  Dimension imgSize = null;
  int initWidth;
  int initHeight;
  /**
   * If the image is within 50 px of the panel in both dimensions, it is drawn at panel size
   * without keeping aspect. For example, 780x590 in an 800x600 panel is drawn as 800x600.
   */
  static final int STRETCH_FACTOR = 50;


  boolean trueSizeKnown;
  int imgW=0,imgH=0;

  MediaTracker tracker;
  Thread trkrThread;
  int TkrIdx = 1;
  WaitingForImage wfi = null;

  static final int normalView=1;
  static final int reducedView=2;
  /**
   * Codes from this value up select a zoomed quadrant or the centre of the image.
   */
  static final int ZoomCodeBndry=3;
  static final int ZULView=3;
  static final int ZURView=4;
  static final int ZCView=5;
  static final int ZLLView=6;
  static final int ZLRView=7;

  int howToView = normalView;
  /**
   * Reduced view divides the drawn size by this, e.g. 600 px becomes 400.
   */
  float reduceFactor = 1.5f;
  boolean Testing = false;

  public SSImageCanvas(Image image,Container pappy,int width,int height,boolean tstng) {
    Testing = tstng;
    this.image = image;
    this.pappy = pappy;

    initWidth = width;
    initHeight = height;
    if (Testing)
      System.out.println("SSImageCanvas: "+initWidth+"X"+initHeight+"  "+getBounds());
	
    tracker = new MediaTracker(this);
    ourSize = new Dimension(initWidth,initHeight);
    setBackground(Color.gray);
    if (image == null) { 
      if (Testing) System.err.println("SSImageCanvas got null image!");
      return;     
    }

    // The container must implement WaitingForImage, or this cast throws.
    wfi = (WaitingForImage)pappy;
		if (Testing) System.out.println("  start tracking: "+TkrIdx+" "+image);
    tracker.addImage(image, TkrIdx);
  }

  public void paint(Graphics g) {
    int imgX,imgY;
		if (Testing) System.out.println("SSImageCanvas.paint(): "+TkrIdx+" "+initWidth+"X"+initHeight+"  "+getBounds()+"   "+image);
	
    imgX=imgY=0;
    int yy = getBounds().y;
    if (yy < 0)
      yy = 0;
    // The panel's y offset is subtracted from the height, e.g. 600 with y=40 leaves 560.
    int actHeight = initHeight-yy;
    if (image != null) {
      // Nothing is drawn until the tracker thread has recorded the image size that the ratios
      // below depend on.
      if (!trueSizeKnown) return;

      // normally draw unscaled for best quality
      Image wrk;
      int drawW = initWidth,drawH = actHeight;
      imgY = 0;
      imgX = 0;
      
      // Drawing goes to an off-screen buffer and is copied only when complete, so a partly loaded
      // image never reaches the screen.
      wrk = createImage(initWidth, actHeight);    // off-screen buffer for the panel area
      Graphics wrkGraphics = wrk.getGraphics();
      
      if ((Math.abs(initWidth - imgW) >= STRETCH_FACTOR) || 
          (Math.abs(actHeight - imgH) >= STRETCH_FACTOR)) {
        float ratioImg2Pan = (float)imgH/(float)actHeight;  // img/pan height
        float ratioPan2ImgW = (float)initWidth/(float)imgW;
        float ratioPan2ImgH = (float)actHeight/(float)imgH;
        float scale;

        // scale image to *fit* in panel without distorting aspect ratio
        scale = (ratioPan2ImgW > ratioPan2ImgH) ? ratioPan2ImgH : ratioPan2ImgW;

        if (imgH > actHeight) {                 // too tall
          int wd = initWidth - imgW;
          imgX = (wd <= 0) ? 0 : ((imgW > 0) ? (int) (ratioImg2Pan * (wd/2)) : 0);
          drawW = (int) (scale*imgW);
          drawH = (int) (scale*imgH);
          if ((initWidth - drawW) > 8)
            imgX = (initWidth - drawW)/2;
        } else if (imgW > initWidth) {          // too wide and too short
          int ht = actHeight - imgH;
          imgY = (ht <= 0) ? 0 : ((imgH > 0) ? (ht/2) : 0);
          drawH = (int)(scale*imgH);
          drawW = (int)(scale*imgW);
        } else if ((initWidth - imgW < 100) | (actHeight - imgH < 100)) {
          drawH = (int)(scale*imgH);
          drawW = (int)(scale*imgW);
          if (initWidth - drawW > 8)
            imgX = (initWidth - drawW)/2;
          if (actHeight - drawH > 8)
            imgY = (actHeight - drawH)/2;
        } else {                    // much smaller than the panel: draw unscaled and centered
          imgX = ((initWidth - imgW) <= 0) ? 0 : ((imgW > 0) ? (initWidth - imgW) / 2 : 0);
          imgY = ((actHeight - imgH) <= 0) ? 0 : ((imgH > 0) ? (actHeight - imgH) / 2 : 0);
          drawW = imgW;
          drawH = imgH;
        }
      } // end of stretch image to fill panel
        
      if (Testing) System.out.println("  drawImage: "+imgX+","+imgY+"   "+drawW+" X "+drawH);

      // where do we put this image alignment-wise?
      int drawX,drawY,srcX1=0,srcY1=0,srcXX=0,srcYY=0;
      drawX = imgX;
      drawY = imgY;

      if (howToView==reducedView) {

				if (drawW != -1) {
					drawW = (int) (drawW/reduceFactor);
				}
				if (drawH != -1) {
					drawH = (int) (drawH/reduceFactor);
				}

				// center it in panel
				drawX = ((initWidth - (this.imgW/2)) <= 0) ? 0 : ((imgW > 0) ? (initWidth - (this.imgW/2)) / 2 : 0);
				// For example, a panel 800 wide and an image 600 wide give drawX=(800-300)/2=250.
				drawY = ((actHeight - (imgH/2)) <= 0) ? 0 : ((imgH > 0) ? (actHeight - (imgH/2)) / 2 : 0);
			} else if (howToView >= ZoomCodeBndry) {
        if (howToView==ZULView) {
          srcY1 = srcX1 = drawX = drawY = 0;

          srcXX = imgW/2;
          srcYY = imgH/2;

        } else if (howToView==ZURView) {
          srcY1 = drawX = drawY = 0;

          srcX1 = imgW/2;

          srcXX = imgW;
          srcYY = imgH/2;

        } else if (howToView==ZCView) {
          drawX = drawY = 0;

          // Centre zoom takes the middle half. For 1200x900, the source is (300,225) to (900,675).
          srcX1 = imgW/4;
          srcY1 = imgH/4;

          srcXX = srcX1+(imgW/2);
          srcYY = srcY1+(imgH/2);

        } else if (howToView==ZLLView) {
          srcX1 = drawX = drawY = 0;

          srcY1 = imgH/2;

          srcXX = imgW/2;
          srcYY = imgH;

        } else if (howToView==ZLRView) {
          drawX = drawY = 0;

          srcX1 = imgW/2;
          srcY1 = imgH/2;

          srcXX = imgW;
          srcYY = imgH;
        }
        drawW = initWidth;
        drawH = actHeight;
        int imgRectW = srcXX - srcX1;
        int imgRectH = srcYY - srcY1;

        // The side nearer the panel size fills it, and the other side follows the whole image's
        // aspect, capped at the panel.
        if ((Math.abs(initWidth - imgRectW)) < (Math.abs(actHeight - imgRectH))) {
          // zoom to fit horizontally
          drawH = Math.min(actHeight,imgH*initWidth/imgW);
        } else {
          // zoom to fit vertically
          drawW = Math.min(initWidth,imgW*actHeight/imgH);
        }

        if (Testing) System.out.println("Zoom: "+drawX+", "+drawY+"  "+drawW+", "+drawH
        	+" Src: "+srcX1+", "+srcY1+"  "+srcXX+", "+srcYY);
      }	  

      // draw into the off-screen buffer
      boolean drewOK = false;
      // Normal and reduced views scale the whole image; zoom views scale only the source
      // rectangle.
      if (howToView < ZoomCodeBndry) {
      	drewOK = wrkGraphics.drawImage(image, drawX, drawY,
          drawW, drawH, null);
      	if (Testing) System.out.println("  drawOk is "+drewOK+" for not zooming");
      }
      else {
        drewOK = wrkGraphics.drawImage(image, drawX, drawY,
          drawW, drawH, srcX1, srcY1, srcXX, srcYY, null);
      	if (Testing) System.out.println("  drawOk is "+drewOK+" for zooming");
      }
      
      wrkGraphics.dispose();

      if (drewOK)
      	g.drawImage(wrk, 0, 0, this);
    } else if (Testing) System.err.println("  paint() called with null image");
  }

	public void setTesting(boolean flg) {
		Testing = flg;
	}

  public Dimension getImageSize() {
    return imgSize;
  }

  /**
   * Calls paint directly instead of clearing the background first, which avoids a flash between
   * images.
   */
  public void update(Graphics g) {
    paint(g);
  }

  /**
   * Unknown codes fall back to the normal view.
   */
  public void setView(String savehow) {
    if (savehow.equals("N"))
      howToView = normalView;
    else if (savehow.equals("R"))
      howToView = reducedView;
    else if (savehow.equals("ZUL"))
      howToView = ZULView;
    else if (savehow.equals("ZUR"))
      howToView = ZURView;
    else if (savehow.equals("ZC"))
      howToView = ZCView;
    else if (savehow.equals("ZLL"))
      howToView = ZLLView;
    else if (savehow.equals("ZLR"))
      howToView = ZLRView;
    else
      howToView = normalView;
    repaint();
  }

  public Dimension getPreferredSize() {
    return this.getMinimumSize();
  }

  public Dimension getMinimumSize() {
    return ourSize;
  }

  public void setMinimumSize(Dimension d) {
    ourSize = d;
  }

  /**
   * The image must already be registered with the tracker under imgIdx, because run waits on that
   * ID. Clearing the size stops paint until loading finishes.
   */
  public void setImage(Image im,int imgIdx) {
    if (im == null) { 
      System.err.println("setImage() got null image!");
      return;     
    }
		if (Testing) System.out.println("setImage():  "+imgIdx+"  "+im+"  thread="+trkrThread);
    image = im;
    TkrIdx = imgIdx;
    trueSizeKnown = false;
    imgSize = null;

    wfi = (WaitingForImage)pappy;
    imgW = 0; imgH = 0;
    trkrThread = new Thread(this);
    trkrThread.setPriority(Thread.MIN_PRIORITY);
    trkrThread.start();
  }

  public void run() {
    try {
      tracker.waitForID(TkrIdx);
      // The container is told before the size is read, and the call runs on this tracker thread.
      wfi.imageLoaded(TkrIdx);
      imgW = image.getWidth(this);
      imgH = image.getHeight(this);
      imgSize = new Dimension(imgW,imgH);
      trueSizeKnown = true;
    } catch (InterruptedException ie) {
      System.err.println("run() get ex: "+ie);
    }

    if (Testing) {
      int stat = tracker.statusID(TkrIdx,false);
      System.out.println("  run() Tracker: "+TkrIdx+" Status: "+stat+" "
                        +((tracker.isErrorID(TkrIdx)) ? "Error" : "No Error")
                        +", size:"+imgSize);
    }
    repaint();
    requestFocus();

    trkrThread = null;
  }

  public void startTracking(Image im,int idx){
    if (im == null) { 
      System.err.println("startTracking got null image!");
      return;     
    }
		if (Testing) System.out.println("startTracking: "+idx+" "+im);
    tracker.addImage(im,idx);
  }

  public void stopTracking(Image im) {
    tracker.removeImage(im);
  }
}
