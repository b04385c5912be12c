/*
 * Declares one callback, imageLoaded, which receives an int index ID.
 */
package SlideShow;

public interface WaitingForImage {
  void imageLoaded(int IdxID);
}
