// Loaded by the home page that File > Write HTML with Applet writes, which calls isLoaded() on load.
// When the page's address carries ?delay=N, N is handed to the applet SlideShowApplet (setDelay).
function isLoaded() {
  var m = /[?&]delay=(\d+)/i.exec(window.location.search);
  if (m && document.SlideShowApplet && document.SlideShowApplet.setDelay)
    document.SlideShowApplet.setDelay(m[1]);
}
