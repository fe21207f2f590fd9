/*
 * Checks how a view model reacts to errors. A 401 from the StandInServer, or a 403 passed straight
 * to accept, signs the user out and posts true on onUnauthorized. A 500 or an IOException leaves
 * the session as it was.
 */
package ie.welvitec.welvitec_android.common

import ie.welvitec.welvitec_android.ALICE_SESSION
import ie.welvitec.welvitec_android.awaitUntil
import ie.welvitec.welvitec_android.features.basket.view.BasketViewModel
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.signIn
import ie.welvitec.welvitec_android.startStandIn
import ie.welvitec.welvitec_android.stored
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {

    /**
     * An HTTP error with the given code and an empty body, the form in which Retrofit reports a
     * failed call.
     */
    private fun httpError(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody()))

    @Test
    fun unauthorizedOrForbiddenSignsOutAndTellsLiveDataOtherErrorsDoNot() {
        val server = startStandIn()
        try {
            signIn("session=unknown")
            val since = System.currentTimeMillis()
            val viewModel = GlobalContext.get().get<BasketViewModel>()
            viewModel.getPaymentAccounts(isCashAccepted = true, isCardAccepted = true) // 401 from the stand-in
            awaitUntil { viewModel.onUnauthorized.value != null }
            assertEquals(true, viewModel.onUnauthorized.value!!.getContentIfNotHandled())
            val settings = AppSettings.getInstance()
            assertNull(settings.userAccountDetail)
            assertTrue(settings.mTimeLogin >= since)
            // The sign-out also writes the cleared cookie to the settings file.
            assertTrue(stored()["settings"].toString().contains("\"cookie\":\"\""))

            // signIn restores the session before each direct error, so any clearing of it can be
            // seen.
            signIn()
            viewModel.accept(httpError(403))
            assertEquals("", settings.cookie)
            assertEquals(true, viewModel.onUnauthorized.value!!.getContentIfNotHandled())

            signIn()
            viewModel.accept(httpError(500))
            viewModel.accept(IOException())
            assertEquals(ALICE_SESSION, settings.cookie)
            // The 403 event was already consumed above, so null shows that neither error posted a
            // new one.
            assertNull(viewModel.onUnauthorized.value!!.getContentIfNotHandled())
        } finally {
            server.stop()
        }
    }
}
