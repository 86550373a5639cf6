/*
 * Gives each screen a typed view binding. onCreate reads the binding class from the subclass's
 * type argument and calls its static inflate(LayoutInflater) by reflection. It then makes the
 * binding's root the content view and calls initView, so binding is already set inside initView.
 */
package i6

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/** Inflates the binding named by the type argument, shows its root and calls initView. */
abstract class BaseActivity<B : ViewBinding> : AppCompatActivity() {
    lateinit var binding: B

    abstract fun initView()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This works only when the concrete activity directly extends BaseActivity with a concrete
        // binding class; an intermediate generic subclass would make one of these casts fail.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<B>
        binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as B
        setContentView(binding.root)
        initView()
    }

    fun String.toast() = Toast.makeText(this@BaseActivity, this, Toast.LENGTH_SHORT).show()
}
