/*
 * Device stand-in, the program's start (test scope only, not part of the app): a phone for the app
 * to run on. `Device.main` runs DeviceSession under Robolectric (SDK 35, native graphics): it starts
 * the backend stand-in, points APIService.baseUrl at it, starts the manifest's providers, launches
 * the launcher activity and then answers commands read from stdin, one a line:
 *   screen | tap <id|text>[#n] | tap <Type|id> in <id|text> | type <id|hint> <text> | swipe <id|text> [left] | tap uncovered | pull <id|text> | back | wait <ms>
 *   | waitfor <id|text> [ms] | shot <file.png> | allow | deny | pick [<file>] | finger [n] | background <ms> | restart [key=value ...]
 *   | google [<email>|cancel] (answers Google's sign-in: GoogleSignInStandIn.kt)
 * Arguments: [ActivityClass|.Short] [key=value ...] (string extras). Options: -Ddevice.qualifiers=...,
 * -Ddevice.providers=false, -Ddevice.timing=true, -Dbackend.port=..., -Dbackend.outage=...
 * stdout holds only the transcript; everything else goes to stderr. Facts: ../shared/DEVICE.md.
 */
package com.garneria.android.device

import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.hardware.biometrics.BiometricPrompt
import android.hardware.fingerprint.FingerprintManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.SeekBar
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garneria.android.backend.BackendStandIn
import com.garneria.android.backend.s
import com.garneria.android.utils.APIService
import com.google.android.material.bottomsheet.BottomSheetBehavior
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowSigningInfo
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.UnknownHostException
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
@Config(shadows = [TaskShadow::class])
class DeviceSession {
    @Test
    fun drive() = Driver(System.getProperty("device.args", "").split("\u0001").filter { it.isNotEmpty() }).run()
}

/** finishAffinity as a phone does it: Robolectric's finishes only the activity; the driver then closes the task below it. */
@Implements(Activity::class)
class TaskShadow : ShadowActivity() {
    @field:RealObject private lateinit var activity: Activity

    @Implementation
    override fun finishAffinity() {
        super.finishAffinity()
        closing += activity
    }

    companion object { val closing = ConcurrentLinkedQueue<Activity>() }
}

private class Window(val root: View, val params: WindowManager.LayoutParams, val name: String, val modal: Boolean)

class Driver(private val args: List<String>) {
    private val out = PrintStream(FileOutputStream(FileDescriptor.out), true, "UTF-8")
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val requests = HashMap<Activity, Started>()     // how each activity was started
    private val results = HashMap<Activity, MutableList<Result>>()   // results an activity gets when it is back on top
    private val asked = ArrayList<Started>()    // permission dialogs, pickers and cameras outside the app, not yet answered
    private val crashes = ConcurrentLinkedQueue<String>()
    private var toasts = 0
    private var downloads = 0L
    private var swiped: View? = null    // the row last swiped left, which may show what it uncovered
    private var prompt: BiometricPrompt? = null     // the fingerprint prompt last reported open

    /** An activity start: its intent, its request code (-1: no result wanted) and the activity that made it. */
    private class Started(val intent: Intent, val requestCode: Int, val from: Activity? = null)
    private class Result(val to: Started, val code: Int, val data: Intent?)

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
        phone()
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

    private fun launchIntent(args: List<String> = this.args): Intent {
        val name = args.firstOrNull { !it.contains('=') }
        val intent = if (name == null) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        else Intent().setClassName(app, if (name.startsWith(".")) app.packageName + ".view" + name else name)
        args.filter { it.contains('=') }.forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        return intent
    }

    /**
     * What a phone has besides the app: a phone's screen, touch and camera features, the app installed
     * with a signing certificate, a camera and the system's file pickers (answered with `pick`), and the
     * storage those pickers hand out.
     */
    private fun phone() {
        val pm = shadowOf(app.packageManager)
        val signature = Signature("device stand-in signing certificate".toByteArray())
        pm.getInternalMutablePackageInfo(app.packageName).apply {
            @Suppress("DEPRECATION")
            signatures = arrayOf(signature)
            signingInfo = Shadow.newInstanceOf(SigningInfo::class.java).also { Shadow.extract<ShadowSigningInfo>(it).setSignatures(arrayOf(signature)) }
        }
        listOf(PackageManager.FEATURE_SCREEN_PORTRAIT, PackageManager.FEATURE_SCREEN_LANDSCAPE, PackageManager.FEATURE_TOUCHSCREEN,
            PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_CAMERA_ANY)
            .forEach { pm.setSystemFeature(it, true) }
        // a fingerprint sensor on which the owner enrolled one finger, finger 0 of the hand (`finger` touches it)
        pm.setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).apply { setIsHardwareDetected(true); setDefaultFingerprints(1) }
        fun outside(component: ComponentName, filter: IntentFilter) {
            pm.addActivityIfNotPresent(component)
            pm.addIntentFilterForActivity(component, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        outside(ComponentName("com.android.camera2", "com.android.camera.CaptureActivity"), IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE))
        val files = ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity")
        outside(files, IntentFilter(Intent.ACTION_PICK).apply { addDataScheme("content") })
        listOf(Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_GET_CONTENT).forEach {
            outside(files, IntentFilter(it, "*/*").apply { addCategory(Intent.CATEGORY_OPENABLE) })
        }
        Robolectric.buildContentProvider(PickedFiles::class.java).create(PickedFiles.AUTHORITY)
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
                val view = locate(target) ?: return out.println("error: no view '$target'")
                val edit = (view as? TextInputLayout)?.editText ?: view as? EditText ?: return out.println("error: ${describe(view)} is not a text field")
                edit.requestFocus()
                edit.setText(text)
                edit.setSelection(edit.text.length)
                settle()
                out.println("typed into ${describe(edit)}")
            }
            "back" -> back()
            "swipe" -> if (words.size > 2 && words.last() == "left") swipeLeft(rest.removeSuffix("left").trim().trim('"')) else swipe(rest.trim('"'))
            "pull" -> pull(rest.trim('"'))
            "wait" -> { advance(words.getOrNull(1)?.toLong() ?: 1000) { false }; out.println("waited") }
            "waitfor" -> {
                val ms = words.getOrNull(2)?.toLongOrNull() ?: 5000
                val spent = advance(ms) { find(words[1]) != null }
                out.println(if (find(words[1]) != null) "found \"${words[1]}\" after $spent ms" else "error: \"${words[1]}\" not found after $ms ms")
            }
            "shot" -> shot(File(words[1]))
            "google" -> { out.println(GoogleSignInStandIn.choose(rest)); settle() }
            "allow", "deny" -> permission(words[0] == "allow")
            "finger" -> finger(words.getOrNull(1)?.toInt() ?: 0)
            "pick" -> pick(rest.trim('"'))
            "background" -> background(words.getOrNull(1)?.toLong() ?: 1000)
            "restart" -> restart(words.drop(1))
            else -> out.println("error: unknown command ${words[0]} (screen, tap, type, swipe, pull, back, wait, waitfor, shot, allow, deny, pick, finger, background, restart, google)")
        }
    }

    private fun tap(target: String) {
        if (target == "uncovered") return tapUncovered()
        val windows = windows()
        for ((i, w) in windows.withIndex().reversed()) {
            val modal = windows.drop(i + 1).firstOrNull { it.modal }
            if (modal == null && day(target, w)) return settle()
            val view = find(target, listOf(w)) ?: (if (modal == null) seek(target, w) else null) ?: continue
            modal?.let { return out.println("error: '$target' is under ${it.name}") }
            reveal(view)
            link(view, target)?.let { (span, words) ->
                out.println("tapped link \"$words\" in ${describe(view)}")
                span.onClick(view)
                return settle()
            }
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
            if (clickable.isFocusableInTouchMode && !clickable.isFocused) clickable.requestFocus() // a touch focuses such a view
            val before = describe(clickable)
            out.println("tapped ${describe(view)}")
            clickable.performClick()
            if (clickable is Checkable && before != describe(clickable)) out.println("  now ${describe(clickable)}")
            return settle()
        }
        out.println("error: no view '$target'")
    }

    /** The clickable span of a text view whose words match [target] (a link inside the text), with its words. */
    private fun link(view: View, target: String): Pair<ClickableSpan, String>? {
        val text = (view as? TextView)?.text as? Spanned ?: return null
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).map { it to text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }
        return spans.firstOrNull { it.second.trim().equals(target, true) }
            ?: spans.firstOrNull { it.second.contains(target, true) || target.contains(it.second.trim(), true) }
    }

    /**
     * Taps a day number of a month shown in [w] (a date picker's or calendar's month view, whose days
     * are virtual views: day n has the virtual id n); true when such a day was found.
     */
    private fun day(target: String, w: Window): Boolean {
        val n = target.toIntOrNull()?.takeIf { it in 1..31 } ?: return false
        val months = ArrayList<View>().also { collect(w.root, it) }.filter { it.accessibilityNodeProvider != null }
        for (month in months) {
            val day = { runCatching { month.accessibilityNodeProvider.createAccessibilityNodeInfo(n) }.getOrNull() }
            val label = day()?.let { it.text ?: it.contentDescription }?.toString() ?: continue
            if (Regex("^\\d+").find(label)?.value?.toInt() != n) continue
            reveal(month, Rect().also { day()!!.getBoundsInParent(it) })
            val node = day()?.takeIf { month.getGlobalVisibleRect(Rect()) && it.isVisibleToUser } ?: continue
            if (!node.isEnabled) { out.println("error: day \"$label\" in ${describe(month)} is disabled"); return true }
            val r = Rect().also { node.getBoundsInParent(it) }
            out.println("tapped day \"$label\" in ${describe(month)}")
            drag(month, r.exactCenterX(), r.exactCenterY(), r.exactCenterX(), r.exactCenterY(), steps = 0)
            return true
        }
        return false
    }

    /** Drags a finger across the view (or the slider in it) from its left edge to its right edge. */
    private fun swipe(target: String) {
        val found = locate(target) ?: return out.println("error: no view '$target'")
        val view = ArrayList<View>().also { collect(found, it) }.firstOrNull { it is SeekBar } ?: found
        if (!view.isEnabled) return out.println("error: ${describe(view)} is disabled")
        drag(view, 0f, view.height / 2f, view.width - 1f, view.height / 2f)
        out.println("swiped ${describe(view)}")
        settle()
    }

    /**
     * Drags a finger from right to left across the list row that holds the view (a list: its first row),
     * through the window, then draws a frame: a swipe-to-reveal row draws the buttons it uncovers only then.
     */
    private fun swipeLeft(target: String) {
        val found = locate(target) ?: return out.println("error: no view '$target'")
        val row = (found as? RecyclerView)?.getChildAt(0) ?: generateSequence(found) { it.parent as? View }.firstOrNull { it.parent is RecyclerView } ?: found
        reveal(row)
        val root = row.rootView
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val y = at[1] + row.height / 2f
        drag(root, at[0] + row.width - 5f, y, at[0] + row.width / 6f, y)
        advance(500) { false }      // the row slides
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        settle()
        swiped = row.takeIf { it.isAttachedToWindow && it.translationX < 0 }
        out.println("swiped the ${if (row.parent === found) "first " else ""}row of ${describe(found)} left" + (swiped?.let { ": ${-it.translationX.toInt()} px uncovered at its right end (tap uncovered)" } ?: ""))
    }

    /** Taps the middle of what the row last swiped left uncovered at its right end (the buttons its list draws there). */
    private fun tapUncovered() {
        val row = swiped?.takeIf { it.isAttachedToWindow && it.translationX < 0 } ?: return out.println("error: no row is swiped open")
        val root = row.rootView
        windows().dropWhile { it.root !== root }.drop(1).firstOrNull { it.modal }?.let { return out.println("error: the open row is under ${it.name}") }
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val x = at[0] + row.width - row.translationX / 2
        drag(root, x, at[1] + row.height / 2f, x, at[1] + row.height / 2f, steps = 0)
        swiped = null
        out.println("tapped what the row uncovered")
        settle()
    }

    /** Pulls the view (a list) down: a finger from its top edge to the bottom of the screen, as for pull-to-refresh. */
    private fun pull(target: String) {
        val view = find(target) ?: return out.println("error: no view '$target'")
        val root = view.rootView
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        drag(root, x, at[1] + 1f, x, root.height - 1f)
        out.println("pulled down ${describe(view)}")
        settle()
    }

    /** A finger put down on [view] at (x0, y0), moved in [steps] steps to (x1, y1) and lifted; view coordinates. */
    private fun drag(view: View, x0: Float, y0: Float, x1: Float, y1: Float, steps: Int = 10) {
        val start = SystemClock.uptimeMillis()
        (0..steps + 1).forEach { i ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; steps + 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val f = if (steps == 0) 1f else minOf(i, steps) / steps.toFloat()
            val event = MotionEvent.obtain(start, start + i * 20L, action, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** The back key: answers an open permission dialog with Don't allow, cancels an open picker or camera, else goes to the top window. */
    private fun back() {
        asked.lastOrNull()?.let { return if (it.intent.action == PERMISSIONS) permission(false) else pick("") }
        if (ShadowBiometricPrompt.getCurrentPrompt() != null) {
            out.println("back: the fingerprint prompt is cancelled")
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Fingerprint operation cancelled by user.")
            return settle()
        }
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
        if (top == null) return false
        var changed = drain()
        // finishAffinity: the screens below it in the task finish too
        while (true) TaskShadow.closing.poll()?.let { a -> stack.takeWhile { it.get() !== a }.forEach { it.get().finish() } } ?: break
        // the screens under the top go first, so that the top one hands over to the screen that stays, if any
        for (c in stack.toList().reversed().sortedBy { it.get() === top }) {
            val gone = c.get()
            if (!gone.isFinishing || c !in stack) continue
            drain()     // what it started while being set up or resumed comes on top first, as on a phone
            changed = true
            val wasTop = gone === top
            stack.remove(c)
            results.remove(gone)
            // its result goes to the activity that started it, on top or not, as on a phone
            requests.remove(gone)?.takeIf { it.requestCode >= 0 && it.from != null }?.let {
                results.getOrPut(it.from!!) { ArrayList() } += Result(it, shadowOf(gone).resultCode, shadowOf(gone).resultIntent)
            }
            if (wasTop) {
                c.pause()
                stack.lastOrNull()?.let { below ->
                    below.restart()
                    deliver(below.get())
                    below.resume().topActivityResumed(true)
                    out.println("-> ${below.get().javaClass.simpleName}")
                }
                c.stop()
            }
            c.destroy()
            if (stack.isEmpty()) out.println("(the last activity finished: the app is closed)")
        }
        return changed
    }

    /**
     * Starts the activities started since the last look, oldest first; true when something changed.
     * Robolectric keeps one list for all activities: each start is taken as made by the top activity.
     */
    private fun drain(): Boolean {
        val from = top ?: return false
        var changed = false
        val started = ArrayList<Started>()
        while (true) {
            val next = shadowOf(from).nextStartedActivityForResult ?: break
            shadowOf(from).nextStartedActivity
            started.add(0, Started(next.intent, next.requestCode, from))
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
            waiting(s)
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

    // ---- outside the app: permission dialogs, pickers, the camera, the launcher ------------------

    /** A request for a result that a permission dialog, a picker or the camera answers: it waits for allow, deny or pick. */
    private fun waiting(s: Started) {
        if (s.requestCode < 0 || s.from == null) return
        when (s.intent.action) {
            PERMISSIONS -> out.println("  permission dialog: ${s.intent.getStringArrayExtra(PERMISSION_NAMES)?.joinToString()} (allow or deny)")
            in PICKERS -> out.println("  ${if (s.intent.action == MediaStore.ACTION_IMAGE_CAPTURE) "camera" else "picker"} open (pick <file>)")
            else -> return
        }
        asked += s
    }

    /** The user answers the open permission dialog: Allow or Don't allow. */
    private fun permission(allow: Boolean) {
        val s = asked.lastOrNull { it.intent.action == PERMISSIONS } ?: return out.println("error: no permission dialog is open")
        val names = s.intent.getStringArrayExtra(PERMISSION_NAMES) ?: emptyArray()
        if (allow) shadowOf(app).grantPermissions(*names) else shadowOf(app).denyPermissions(*names)
        // as on Android 13+, the notification permission is what turns the app's notifications on or off
        if (android.Manifest.permission.POST_NOTIFICATIONS in names) shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(allow)
        out.println("${if (allow) "allowed" else "denied"} ${names.joinToString()}")
        val granted = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        answer(s, Activity.RESULT_OK, Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, IntArray(names.size) { granted }))
    }

    private fun promptLine(p: BiometricPrompt) = "fingerprint prompt \"${p.title}\" \"${p.subtitle}\" [${p.negativeButtonText}] (finger [n] or back)"

    /** Finger [n] of the hand touches the fingerprint sensor: the open prompt takes an enrolled finger and refuses another, staying open. */
    private fun finger(n: Int) {
        if (ShadowBiometricPrompt.getCurrentPrompt() == null) return out.println("error: no fingerprint prompt is open")
        if (app.getSystemService(FingerprintManager::class.java).enrolledFingerprints.any { it.biometricId == n }) {
            out.println("finger $n recognized")
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        } else {
            out.println("finger $n not recognized")
            ShadowBiometricPrompt.failCurrentSessionOnce()
        }
        settle()
    }

    /** The user picks [path] (a file of this machine) in the open picker or takes it as the camera's photo; no path: cancels. */
    private fun pick(path: String) {
        val s = asked.lastOrNull { it.intent.action in PICKERS } ?: return out.println("error: no picker or camera is open")
        if (path.isEmpty()) return out.println("cancelled the ${s.intent.action}").also { answer(s, Activity.RESULT_CANCELED, null) }
        val file = File(path).absoluteFile.takeIf { it.isFile } ?: return out.println("error: no file $path")
        if (s.intent.action == MediaStore.ACTION_IMAGE_CAPTURE) {
            val output = s.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java) ?: return out.println("error: the camera was given no EXTRA_OUTPUT")
            app.contentResolver.openOutputStream(output)!!.use { o -> file.inputStream().use { it.copyTo(o) } }
            out.println("photo $file written to $output")
            answer(s, Activity.RESULT_OK, null)
        } else {
            val uri = PickedFiles.uri(file)
            out.println("picked $file as $uri")
            answer(s, Activity.RESULT_OK, Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        }
    }

    /** The outside activity finishes with [code] and [data]: the screen that asked gets it, at once when it is on top. */
    private fun answer(s: Started, code: Int, data: Intent?) {
        asked.remove(s)
        val from = s.from!!
        if (from.isDestroyed) return out.println("(the screen that asked is gone)")
        results.getOrPut(from) { ArrayList() } += Result(s, code, data)
        stack.lastOrNull()?.takeIf { it.get() === from }?.let { c ->
            c.topActivityResumed(false).pause()
            deliver(from)
            c.resume().topActivityResumed(true)
        }
        settle()
    }

    /** The Home key; [ms] later the user opens the app again from the recent apps. */
    private fun background(ms: Long) {
        val c = stack.lastOrNull() ?: return out.println("error: the app is closed")
        c.topActivityResumed(false).pause().stop().saveInstanceState(Bundle())
        out.println("(in the background for $ms ms)")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        report()
        c.restart().resume().topActivityResumed(true)
        out.println("back: ${c.get().javaClass.simpleName}")
        settle()
    }

    /**
     * The user closes the app (its screens go, its storage stays) and starts it again from the launcher,
     * or from a push notification whose data are the [extras] (key=value).
     */
    private fun restart(extras: List<String>) {
        stack.lastOrNull()?.topActivityResumed(false)?.pause()?.stop()
        stack.reversed().forEach { it.destroy() }
        stack.clear(); requests.clear(); results.clear(); asked.clear()
        out.println("(the app is closed; its storage is kept)")
        start(Started(launchIntent(extras.filter { it.contains('=') }), -1))
        settle()
    }

    /** Results queued for [to] (see follow), delivered as it comes back on top, before it resumes, each with
     *  the request code of its own start (Robolectric's receiveResult looks the code up by the intent alone);
     *  a permission dialog's answer goes to onRequestPermissionsResult, under the platform's own target. */
    private fun deliver(to: Activity) = results.remove(to)?.forEach {
        shadowOf(to).internalCallDispatchActivityResult(if (it.to.intent.action == PERMISSIONS) "@android:requestPermissions:" else null, it.to.requestCode, it.code, it.data)
    }

    private fun report() {
        while (true) out.println(crashes.poll() ?: break)
        ShadowBiometricPrompt.getCurrentPrompt().takeIf { it !== prompt }.also { prompt = it }?.let { out.println("  ${promptLine(it)}") }
        val shown = shadowOf(app).shownToasts
        while (toasts < shown.size) {
            val toast = shown[toasts++]
            val texts = toast.view?.let { v -> ArrayList<View>().also { collect(v, it) }.mapNotNull { (it as? TextView)?.text?.toString() } }
            out.println("toast: " + (texts?.joinToString(" ") { "\"$it\"" } ?: "\"${ReflectionHelpers.getField<String>(shadowOf(toast), "text")}\""))
        }
        val dm = shadowOf(app.getSystemService(DownloadManager::class.java))
        val before = downloads
        while (true) {
            val request = shadowOf(dm.getRequest(downloads) ?: break)
            out.println("download (DownloadManager): ${request.uri} headers=[${request.requestHeaders.joinToString { "${it.first}: ${it.second}" }}]" +
                " title=\"${request.title}\" file=${request.destination?.lastPathSegment}")
            download(downloads++, request)
        }
        // The app's completion code runs now, as the broadcast arrives.
        if (downloads > before) {
            shadowOf(Looper.getMainLooper()).idle()
            report()
        }
    }

    /**
     * What a phone's DownloadManager does with request [id]: fetches its address with its headers (a host of this
     * machine only: the phone has no other network), writes the body to its destination, records the status that
     * the app's query reads, and broadcasts ACTION_DOWNLOAD_COMPLETE with the id.
     */
    private fun download(id: Long, request: ShadowDownloadManager.ShadowRequest) {
        val file = request.destination?.path?.let(::File) ?: File(app.cacheDir, "download-$id")
        val outcome = try {
            if (request.uri.host != "127.0.0.1" && request.uri.host != "localhost") throw UnknownHostException("${request.uri.host} (no network)")
            val connection = URL(request.uri.toString()).openConnection() as HttpURLConnection
            request.requestHeaders.forEach { connection.setRequestProperty(it.first, it.second) }
            if (connection.responseCode / 100 != 2) "failed: ${connection.responseCode}" else {
                val body = connection.inputStream.use { it.readBytes() }
                file.parentFile?.mkdirs()
                file.writeBytes(body)
                request.totalSize = body.size.toLong()
                request.bytesSoFar = body.size.toLong()
                "done: ${connection.responseCode}, ${body.size} bytes -> $file"
            }
        } catch (e: IOException) {
            "failed: ${e.javaClass.simpleName} ${e.message}"
        }
        request.status = if (outcome.startsWith("done")) DownloadManager.STATUS_SUCCESSFUL else DownloadManager.STATUS_FAILED
        out.println("download $id $outcome")
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.packageName).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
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
        ShadowBiometricPrompt.getCurrentPrompt()?.let { out.println("  ${promptLine(it)}") }
        asked.forEach { out.println("  waiting outside the app: ${it.intent.action} ${it.intent.getStringArrayExtra(PERMISSION_NAMES)?.joinToString() ?: ""}".trimEnd()) }
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val shown = view.id != View.NO_ID || label(view) != null
        val bare = !shown && view.isClickable && view !is ViewGroup     // an icon with no name: `tap <Type> in <row>` names it
        if (shown || bare) out.println("  ".repeat(depth) + describe(view) + if (bare) " [clickable]" else "")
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

    /**
     * A shown view matching [target]: id, exact text, description, hint, text ignoring case, unique
     * substring. `target#n` names the n-th of those matches (any substring counts then), screen order.
     * `<type or id> in <id or text>`: the clickable view of that type in the row that holds the named view.
     */
    private fun find(target: String, windows: List<Window> = windows()): View? {
        val all = windows.reversed().flatMap { w -> ArrayList<View>().also { collect(w.root, it) } }
        val text = { v: View -> (v as? TextView)?.text?.toString() }
        fun matches(what: String, nth: Boolean): List<View> {
            val parts = all.filter { text(it)?.contains(what, true) == true }
            return (all.filter { idName(it) == what || idName(it) == "android:$what" }
                + all.filter { text(it) == what }
                + all.filter { it.contentDescription?.toString() == what }
                + all.filter { (it as? TextView)?.hint?.toString() == what || (it as? TextInputLayout)?.hint?.toString() == what }
                + all.filter { text(it).equals(what, true) }
                + if (nth || parts.size == 1) parts else emptyList()).distinct()
        }
        matches(target, false).firstOrNull()?.let { return it }
        Regex("(.+)#(\\d+)").matchEntire(target)?.let { return matches(it.groupValues[1], true).getOrNull(it.groupValues[2].toInt() - 1) }
        val (type, name) = Regex("(\\S+) in (.+)").matchEntire(target)?.destructured ?: return null
        val named = find(name.trim('"'), windows) ?: return null
        return generateSequence(named.parent as? View) { it.parent as? View }.firstNotNullOfOrNull { row ->
            ArrayList<View>().also { collect(row, it) }.firstOrNull { it !== named && it.isClickable && (it.javaClass.simpleName == type || idName(it) == type) }
        }
    }

    /** [find], else [seek] in the top window; the view found is brought on screen ([reveal]), as a person does before touching it. */
    private fun locate(target: String): View? = (find(target) ?: windows().lastOrNull()?.let { seek(target, it) })?.also { reveal(it) }

    /** Scrolls the lists of [w] (rows not yet bound, e.g. a date picker's years) a page at a time, up then down, until [target] shows. */
    private fun seek(target: String, w: Window): View? {
        val lists = ArrayList<View>().also { collect(w.root, it) }.filter { it is RecyclerView || it is AbsListView }
        val can = { list: View, dir: Int -> if (list is AbsListView) list.canScrollList(dir) else list.canScrollVertically(dir) }
        for (list in lists) for (dir in listOf(-1, 1)) for (step in 1..200) {
            if (!can(list, dir)) break
            if (list is AbsListView) list.scrollListBy(dir * list.height * 3 / 4) else list.scrollBy(0, dir * list.height * 3 / 4)
            shadowOf(Looper.getMainLooper()).idle()
            find(target, listOf(w))?.let { return it }
        }
        return null
    }

    /**
     * Brings [r] of [view] (all of it by default) on screen when it is not, as a person does: the scroll views
     * and lists that hold it scroll, and a bottom sheet that holds it is dragged fully open.
     */
    private fun reveal(view: View, r: Rect = Rect(0, 0, view.width, view.height)) {
        val shown = Rect()
        val at = Point()
        if (view.getGlobalVisibleRect(shown, at) && shown.contains(Rect(r).apply { offset(at.x, at.y) })) return
        generateSequence(view) { it.parent as? View }.mapNotNull { (it.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*> }
            .forEach { it.state = BottomSheetBehavior.STATE_EXPANDED }
        view.requestRectangleOnScreen(Rect(r), true)
        shadowOf(Looper.getMainLooper()).idle()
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

    private companion object {
        const val PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"       // PackageManager.ACTION_REQUEST_PERMISSIONS
        const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
        val PICKERS = setOf(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT, MediaStore.ACTION_IMAGE_CAPTURE)
    }
}

/** The storage a phone's picker hands out: content://device.storage/document/<path> opens that file of this machine. */
class PickedFiles : ContentProvider() {
    companion object {
        const val AUTHORITY = "device.storage"
        fun uri(file: File): Uri = Uri.Builder().scheme("content").authority(AUTHORITY).appendPath("document").appendPath(file.path).build()
    }

    private fun file(uri: Uri) = File(uri.lastPathSegment!!)
    override fun onCreate() = true
    override fun getType(uri: Uri) = URLConnection.guessContentTypeFromName(file(uri).name) ?: "application/octet-stream"
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(file(uri).name, file(uri).length())) }
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
}
