// RSSLib/JSSlideShow.js on a page as WriteJavaScript writes it, with a minimal document and timers.
const test = require('node:test');
const assert = require('node:assert');
const fs = require('node:fs');
const path = require('node:path');
const vm = require('node:vm');

const script = fs.readFileSync(path.join(__dirname, '../../../RSSLib/JSSlideShow.js'), 'utf8');
// The page's own script as WriteJavaScript writes it for three images.
const pageScript = ' var images = new Array("Trip/jpg/a.jpg",\n"Trip/jpg/beach.jpg",\n"Trip/jpg/c.jpg") \n';

function page(answer) {
  const timers = [];
  const win = {
    document: { ssFrame: { src: '' }, GetStrForm: { FndStr: { value: '' } } },
    alerts: [],
    setInterval: (f, ms) => timers.push({ f, ms }),
    clearInterval: (id) => { if (id) timers[id - 1] = null; },
    prompt: () => answer,
  };
  win.alert = (m) => win.alerts.push(m);
  win.tick = () => timers.filter(Boolean).forEach((t) => t.f());
  win.delays = () => timers.filter(Boolean).map((t) => t.ms);
  vm.createContext(win);
  vm.runInContext(pageScript + script, win);
  win.startShow();
  return win;
}

test('the image changes by itself and wraps', () => {
  const win = page();
  assert.strictEqual(win.document.ssFrame.src, 'Trip/jpg/a.jpg');
  win.tick();
  assert.strictEqual(win.document.ssFrame.src, 'Trip/jpg/beach.jpg');
  win.tick();
  win.tick();
  assert.strictEqual(win.document.ssFrame.src, 'Trip/jpg/a.jpg');
});

test('next and last wrap both ways', () => {
  const win = page();
  win.last();
  assert.strictEqual(win.document.ssFrame.src, 'Trip/jpg/c.jpg');
  win.next();
  assert.strictEqual(win.document.ssFrame.src, 'Trip/jpg/a.jpg');
});

test('pause holds the image and continues', () => {
  const win = page();
  win.pause(win);
  win.tick();
  assert.strictEqual(win.document.ssFrame.src, 'Trip/jpg/a.jpg');
  win.pause(win);
  win.tick();
  assert.strictEqual(win.document.ssFrame.src, 'Trip/jpg/beach.jpg');
});

test('faster and slower change the interval within bounds', () => {
  const win = page();
  for (let i = 0; i < 10; i++) win.faster();
  assert.deepStrictEqual(win.delays(), [2000]);
  for (let i = 0; i < 70; i++) win.slower();
  assert.deepStrictEqual(win.delays(), [60000]);
});

test('find lands on the next matching image and says when none does', () => {
  let win = page('beach');
  win.GetFindStr(win.document.GetStrForm);
  assert.strictEqual(win.document.ssFrame.src, 'Trip/jpg/beach.jpg');
  assert.strictEqual(win.document.GetStrForm.FndStr.value, 'beach');
  win = page('zebra');
  win.GetFindStr(win.document.GetStrForm);
  assert.strictEqual(win.document.ssFrame.src, 'Trip/jpg/a.jpg');
  assert.match(win.alerts[0], /zebra not found/);
});
