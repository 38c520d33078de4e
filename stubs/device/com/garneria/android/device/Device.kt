/*
 * Device stand-in, the program's start (test scope only, not part of the app): a phone for the app
 * to run on. `Device.main` runs DeviceSession under Robolectric (SDK 35, native graphics): it starts
 * the backend stand-in, points APIService.baseUrl at it, starts the manifest's providers, launches
 * the launcher activity and then answers commands read from stdin, one a line:
 *   screen | tap <id|text> | type <id|hint> <text> | back | wait <ms> | waitfor <id|text> [ms] | shot <file.png>
 *   | google [<email>|cancel] (answers Google's sign-in: GoogleSignInStandIn.kt)
 * Arguments: [ActivityClass|.Short] [key=value ...] (string extras). Options: -Ddevice.qualifiers=...,
 * -Ddevice.providers=false, -Ddevice.timing=true, -Dbackend.port=..., -Dbackend.outage=...
 * stdout holds only the transcript; everything else goes to stderr. Facts: ../shared/DEVICE.md.
 */
package com.garneria.android.device

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.SeekBar
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.garneria.android.backend.BackendStandIn
import com.garneria.android.backend.s
import com.garneria.android.utils.APIService
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.PrintStream
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue

object Device {
    @JvmStatic
    fun main(args: Array<String>) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) System.setProperty("robolectric.usePreinstrumentedJars", "false")
        System.setProperty("device.args", args.joinToString("\u0001"))
        System.setOut(System.err)   // the transcript writes to the real stdout itself
        val result = JUnitCore().run(Request.method(DeviceSession::class.java, "drive"))
        result.failures.forEach { System.err.println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

/** Not a test (the name keeps surefire away): the sandbox the phone runs in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class DeviceSession {
    @Test
    fun drive() = Driver(System.getProperty("device.args", "").split("\u0001").filter { it.isNotEmpty() }).run()
}

private class Window(val root: View, val params: WindowManager.LayoutParams, val name: String, val modal: Boolean)

class Driver(private val args: List<String>) {
    private val out = PrintStream(FileOutputStream(FileDescriptor.out), true, "UTF-8")
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val requests = HashMap<Activity, Started>()     // how each activity was started
    private val crashes = ConcurrentLinkedQueue<String>()
    private var toasts = 0

    private class Started(val intent: Intent, val requestCode: Int)

    private val top: Activity? get() = stack.lastOrNull()?.get()

    fun run() {
        Thread.setDefaultUncaughtExceptionHandler { t, e -> crashes += "crash in thread ${t.name}: ${trace(e)}" }
        System.getProperty("device.qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }
        val backend = BackendStandIn()
        APIService.baseUrl = backend.start()
        System.setProperty("garneria.base_url", APIService.baseUrl)
        System.err.println("[device] backend stand-in at ${APIService.baseUrl}; 2FA codes now: " + backend.rows("users")
            .filter { it.s("_otp_secret") != null }.joinToString { "${it.s("email")} ${BackendStandIn.totp(it.s("_otp_secret")!!)}" })
        // Robolectric binds services with a null binder, on which Firebase Sessions' client crashes.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"))
        if (System.getProperty("device.providers") != "false") startProviders()
        GoogleSignInStandIn.install()
        start(Started(launchIntent(), -1), quiet = true)
        settle()
        out.println("started ${top?.javaClass?.name}")
        while (true) {
            val line = readLine() ?: break
            if (line.isBlank() || line.startsWith("#")) continue
            out.println("> $line")
            val t0 = System.nanoTime()
            try {
                command(line.trim())
            } catch (e: Throwable) {
                out.println("error: ${trace(e)}")
            }
            if (System.getProperty("device.timing") == "true") System.err.println("[device] ${line.trim()}: ${(System.nanoTime() - t0) / 1_000_000} ms")
        }
        out.println("end of input")
        backend.shutdown()
    }

    private fun launchIntent(): Intent {
        val name = args.firstOrNull { !it.contains('=') }
        val intent = if (name == null) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        else Intent().setClassName(app, if (name.startsWith(".")) app.packageName + ".view" + name else name)
        args.filter { it.contains('=') }.forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        return intent
    }

    @Suppress("UNCHECKED_CAST")
    private fun startProviders() {
        val infos = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers ?: return
        infos.sortedByDescending { it.initOrder }.forEach { info ->
            try {
                Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
            } catch (e: Throwable) {
                System.err.println("[device] provider ${info.name} failed: ${trace(e)}")
            }
        }
    }

    // ---- commands ----------------------------------------------------------------------------

    private fun command(line: String) {
        val tokens = Regex("\"[^\"]*\"|\\S+").findAll(line).toList()
        val words = tokens.map { it.value.trim('"') }
        val rest = line.substringAfter(' ', "").trim()
        when (words[0]) {
            "screen" -> screen()
            "tap" -> tap(rest.trim('"'))
            "type" -> {
                val target = words[1]
                val text = line.substring(tokens[1].range.last + 1).trim().trim('"')
                val view = find(target) ?: return out.println("error: no view '$target'")
                val edit = (view as? TextInputLayout)?.editText ?: view as? EditText ?: return out.println("error: ${describe(view)} is not a text field")
                edit.requestFocus()
                edit.setText(text)
                edit.setSelection(edit.text.length)
                settle()
                out.println("typed into ${describe(edit)}")
            }
            "back" -> back()
            "swipe" -> swipe(rest.trim('"'))
            "wait" -> { advance(words.getOrNull(1)?.toLong() ?: 1000) { false }; out.println("waited") }
            "waitfor" -> {
                val ms = words.getOrNull(2)?.toLongOrNull() ?: 5000
                val spent = advance(ms) { find(words[1]) != null }
                out.println(if (find(words[1]) != null) "found \"${words[1]}\" after $spent ms" else "error: \"${words[1]}\" not found after $ms ms")
            }
            "shot" -> shot(File(words[1]))
            "google" -> { out.println(GoogleSignInStandIn.choose(rest)); settle() }
            else -> out.println("error: unknown command ${words[0]} (screen, tap, type, swipe, back, wait, waitfor, shot, google)")
        }
    }

    private fun tap(target: String) {
        val windows = windows()
        for ((i, w) in windows.withIndex().reversed()) {
            val view = find(target, listOf(w)) ?: continue
            windows.drop(i + 1).firstOrNull { it.modal }?.let { return out.println("error: '$target' is under ${it.name}") }
            var v: View? = view
            while (v != null && !v.isClickable) {
                val parent = v.parent as? View
                if (parent is AdapterView<*>) {
                    val pos = parent.getPositionForView(v)
                    out.println("tapped ${describe(view)}")
                    parent.performItemClick(v, pos, parent.getItemIdAtPosition(pos))
                    return settle()
                }
                v = parent
            }
            val clickable = v ?: return out.println("error: ${describe(view)} is not clickable")
            if (!clickable.isEnabled) return out.println("error: ${describe(clickable)} is disabled")
            val before = describe(clickable)
            out.println("tapped ${describe(view)}")
            clickable.performClick()
            if (clickable is Checkable && before != describe(clickable)) out.println("  now ${describe(clickable)}")
            return settle()
        }
        out.println("error: no view '$target'")
    }

    /** Drags a finger across the view (or the slider in it) from its left edge to its right edge. */
    private fun swipe(target: String) {
        val found = find(target) ?: return out.println("error: no view '$target'")
        val view = ArrayList<View>().also { collect(found, it) }.firstOrNull { it is SeekBar } ?: found
        if (!view.isEnabled) return out.println("error: ${describe(view)} is disabled")
        val y = view.height / 2f
        val start = android.os.SystemClock.uptimeMillis()
        val steps = 10
        (0..steps + 1).forEach { i ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; steps + 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val x = view.width * minOf(i, steps) / steps.toFloat()
            val event = MotionEvent.obtain(start, start + i * 20L, action, minOf(x, view.width - 1f), y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        out.println("swiped ${describe(view)}")
        settle()
    }

    private fun back() {
        val w = windows().lastOrNull() ?: return out.println("error: no window")
        val dialog = ShadowDialog.getShownDialogs().firstOrNull { it.window?.decorView === w.root }
        when {
            dialog is ComponentDialog -> dialog.onBackPressedDispatcher.onBackPressed()
            dialog != null -> @Suppress("DEPRECATION") dialog.onBackPressed()
            w.params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && w.params.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW -> {
                w.root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                w.root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            else -> (top as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: @Suppress("DEPRECATION") top?.onBackPressed()
        }
        out.println("back: ${w.name}")
        settle()
    }

    /** Lets the app's clock and its real threads run together for up to [ms]; returns the time spent. */
    private fun advance(ms: Long, done: () -> Boolean): Long {
        var spent = 0L
        while (spent < ms && !done()) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            follow()
            spent += 10
        }
        report()
        return spent
    }

    // ---- navigation --------------------------------------------------------------------------

    private fun settle() {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!follow()) return report()
        }
        report()
    }

    /** Follows started and finished activities as a device would; true when something changed. */
    private fun follow(): Boolean {
        var changed = drain(top ?: return false)
        for (c in stack.toList().reversed()) {
            val gone = c.get()
            if (!gone.isFinishing || c !in stack) continue
            drain(gone)     // what it started while being set up or resumed comes on top first, as on a phone
            changed = true
            val wasTop = gone === top
            stack.remove(c)
            if (wasTop) {
                c.pause()
                stack.lastOrNull()?.let { below ->
                    below.restart()
                    requests[gone]?.takeIf { it.requestCode >= 0 }?.let {
                        shadowOf(below.get()).receiveResult(it.intent, shadowOf(gone).resultCode, shadowOf(gone).resultIntent)
                    }
                    below.resume().topActivityResumed(true)
                    out.println("-> ${below.get().javaClass.simpleName}")
                }
                c.stop()
            }
            c.destroy()
            requests.remove(gone)
            if (stack.isEmpty()) out.println("(the last activity finished: the app is closed)")
        }
        return changed
    }

    /** Starts the activities that [from] has started, oldest first; true when something changed. */
    private fun drain(from: Activity): Boolean {
        var changed = false
        val started = ArrayList<Started>()
        while (true) {
            val next = shadowOf(from).nextStartedActivityForResult ?: break
            shadowOf(from).nextStartedActivity
            started.add(0, Started(next.intent, next.requestCode))
        }
        started.forEach { changed = start(it) || changed }
        return changed
    }

    private fun start(s: Started, quiet: Boolean = false): Boolean {
        val intent = s.intent
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { ComponentName(it.packageName, it.name) }
        val cls = component?.takeIf { it.packageName == app.packageName }?.let { runCatching { Class.forName(it.className) }.getOrNull() }
        if (cls == null || !Activity::class.java.isAssignableFrom(cls)) {
            GoogleSignInStandIn.ask(top, intent)?.let { out.println(it); return false }
            out.println(if (component?.packageName == app.packageName) "(not in the build, not followed: $intent)" else "(started outside the app, not followed: $intent)")
            return false
        }
        val flags = intent.flags
        if (flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 && flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0) {
            stack.reversed().forEach { it.get().finish() }
        } else if (flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            val i = stack.indexOfLast { it.get().javaClass == cls }
            val clearTop = flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0
            if (i >= 0 && (clearTop || i == stack.size - 1)) {
                stack.drop(i + 1).forEach { it.get().finish() }
                if (flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 || !clearTop) {
                    follow()
                    stack[i].pause().newIntent(intent).resume()
                    return true
                }
                stack[i].get().finish()
            }
        }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(cls as Class<Activity>, intent)
        val previous = stack.lastOrNull()
        previous?.topActivityResumed(false)?.pause()
        controller.setup()
        previous?.stop()?.saveInstanceState(Bundle())
        stack += controller
        requests[controller.get()] = s
        if (!quiet) out.println("-> ${cls.simpleName}")
        return true
    }

    private fun report() {
        while (true) out.println(crashes.poll() ?: break)
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount()
            out.println("toast: \"${ShadowToast.getTextOfLatestToast()}\"")
        }
    }

    // ---- windows and views -------------------------------------------------------------------

    /** The top activity's windows (dialogs, sheets, popups included), bottom first. */
    private fun windows(): List<Window> {
        val activity = top ?: return emptyList()
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = ArrayList(ReflectionHelpers.getField<List<View>>(global, "mViews"))
        val params = ArrayList(ReflectionHelpers.getField<List<WindowManager.LayoutParams>>(global, "mParams"))
        val token = activity.window.attributes.token
        val mine = views.indices.filter { params[it].token === token }.toMutableList()
        val tokens = mine.mapNotNull { views[it].windowToken }
        views.indices.filter { i -> i !in mine && tokens.any { it === params[i].token } }.forEach { mine += it }
        val dialogs = ShadowDialog.getShownDialogs()
        return mine.sortedWith(compareBy({ params[it].type }, { it })).map { i ->
            val root = views[i]
            val p = params[i]
            val dialog = dialogs.firstOrNull { it.window?.decorView === root }
            val name = when {
                root === activity.window.decorView -> "activity ${activity.javaClass.simpleName}"
                dialog != null -> "dialog ${dialog.javaClass.simpleName}" + (dialogFragment(activity, dialog)?.let { " (${it.javaClass.simpleName})" } ?: "")
                else -> "popup ${root.javaClass.simpleName} (type ${p.type})"
            }
            Window(root, p, name, root !== activity.window.decorView && p.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL == 0)
        }
    }

    private fun dialogFragment(activity: Activity, dialog: Dialog): Fragment? {
        fun scan(fragments: List<Fragment>): Fragment? = fragments.firstNotNullOfOrNull { f ->
            if (f is DialogFragment && f.dialog === dialog) f else if (f.isAdded) scan(f.childFragmentManager.fragments) else null
        }
        return (activity as? FragmentActivity)?.let { scan(it.supportFragmentManager.fragments) }
    }

    private fun screen() {
        val activity = top ?: return out.println("no activity")
        out.println("activity ${activity.javaClass.name}")
        val ws = windows()
        ws.forEachIndexed { i, w ->
            val (x, y) = place(w)
            out.println("  window ${w.name} ${w.root.width}x${w.root.height} at $x,$y" + if (i == ws.size - 1) " (top)" else "")
            print(w.root, 2)
        }
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val shown = view.id != View.NO_ID || label(view) != null
        if (shown) out.println("  ".repeat(depth) + describe(view))
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), if (shown) depth + 1 else depth)
    }

    private fun label(v: View): String? = (v as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
        ?: (v as? TextView)?.hint?.toString() ?: v.contentDescription?.toString()

    private fun idName(v: View): String? = if (v.id == View.NO_ID) null else runCatching {
        (if (v.resources.getResourcePackageName(v.id) == "android") "android:" else "") + v.resources.getResourceEntryName(v.id)
    }.getOrNull()

    private fun describe(v: View): String = buildString {
        idName(v)?.let { append("#$it ") }
        append(v.javaClass.simpleName)
        (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { append(" \"$it\"") }
        (v as? TextView)?.hint?.takeIf { it.isNotEmpty() }?.let { append(" hint=\"$it\"") }
        v.contentDescription?.let { append(" desc=\"$it\"") }
        if (!v.isEnabled) append(" [disabled]")
        if (v is Checkable && (v as? MaterialButton)?.isCheckable != false) append(if (v.isChecked) " [checked]" else " [unchecked]")
        if (v.isSelected) append(" [selected]")
        if (v.isFocused) append(" [focused]")
    }

    /** A shown view matching [target]: id, exact text, description, hint, text ignoring case, unique substring. */
    private fun find(target: String, windows: List<Window> = windows()): View? {
        val all = windows.reversed().flatMap { w -> ArrayList<View>().also { collect(w.root, it) } }
        val text = { v: View -> (v as? TextView)?.text?.toString() }
        return all.firstOrNull { idName(it) == target || idName(it) == "android:$target" }
            ?: all.firstOrNull { text(it) == target }
            ?: all.firstOrNull { it.contentDescription?.toString() == target }
            ?: all.firstOrNull { (it as? TextView)?.hint?.toString() == target || (it as? TextInputLayout)?.hint?.toString() == target }
            ?: all.firstOrNull { text(it).equals(target, true) }
            ?: all.filter { text(it)?.contains(target, true) == true }.singleOrNull()
    }

    private fun collect(v: View, into: MutableList<View>) {
        if (v.visibility != View.VISIBLE) return
        into += v
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), into)
    }

    private fun place(w: Window): Pair<Int, Int> {
        val size = Point().also { @Suppress("DEPRECATION") top!!.windowManager.defaultDisplay.getRealSize(it) }
        if (w.root.width >= size.x && w.root.height >= size.y) return 0 to 0
        val r = Rect()
        Gravity.apply(w.params.gravity, w.root.width, w.root.height, Rect(0, 0, size.x, size.y), w.params.x, w.params.y, r, View.LAYOUT_DIRECTION_LTR)
        return r.left to r.top
    }

    private fun shot(file: File) {
        val size = Point().also { @Suppress("DEPRECATION") top!!.windowManager.defaultDisplay.getRealSize(it) }
        val bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (w in windows()) {
            if (w.params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((w.params.dimAmount * 255).toInt(), 0, 0, 0))
            if (w.root.width <= 0 || w.root.height <= 0) continue
            w.root.jumpDrawablesToCurrentState()
            val layer = Bitmap.createBitmap(w.root.width, w.root.height, Bitmap.Config.ARGB_8888)
            w.root.draw(Canvas(layer))
            val (x, y) = place(w)
            canvas.drawBitmap(layer, x.toFloat(), y.toFloat(), null)
        }
        file.absoluteFile.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        out.println("saved ${size.x}x${size.y} $file")
    }

    private fun trace(e: Throwable): String =
        "$e" + e.stackTrace.take(4).joinToString("") { "\n    at $it" } + (e.cause?.let { "\n  caused by ${trace(it)}" } ?: "")
}
