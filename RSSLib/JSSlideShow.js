// Slide show for the page that File > Write HTML with JavaScript writes (WriteJavaScript). The page
// defines the array "images" and the image "ssFrame", calls startShow() on load and the other
// functions from its links.
var ssIndex = 0;        // index in images of the image shown
var ssDelay = 5;        // seconds between images
var ssMinDelay = 2;
var ssMaxDelay = 60;
var ssTimer = null;     // null while paused

function showImage(i) {
  ssIndex = (i + images.length) % images.length;
  document.ssFrame.src = images[ssIndex];
}

function startTimer() {
  clearInterval(ssTimer);
  ssTimer = setInterval(next, ssDelay * 1000);
}

function startShow() {
  showImage(0);
  startTimer();
}

function faster() {
  if (ssDelay > ssMinDelay) ssDelay--;
  if (ssTimer) startTimer();
}

function slower() {
  if (ssDelay < ssMaxDelay) ssDelay++;
  if (ssTimer) startTimer();
}

function pause(link) {
  if (ssTimer) {
    clearInterval(ssTimer);
    ssTimer = null;
  } else {
    startTimer();
  }
}

function last() {
  showImage(ssIndex - 1);
}

function next() {
  showImage(ssIndex + 1);
}

// Asks for a text, keeps it in the form's FndStr and shows the next image whose path holds it.
function GetFindStr(form) {
  var str = prompt("Find the next slide whose name holds:", form.FndStr.value);
  if (!str) return;
  form.FndStr.value = str;
  for (var n = 1; n <= images.length; n++) {
    var i = (ssIndex + n) % images.length;
    if (images[i].indexOf(str) >= 0) {
      showImage(i);
      return;
    }
  }
  alert(str + " not found");
}

function ShowStats() {
  alert("Image " + (ssIndex + 1) + " of " + images.length + ". Delay is " + ssDelay +
        " seconds." + (ssTimer ? "" : " Paused."));
}
