package viewmodel

import app.user.vm.RequestErrorBlock
import app.user.vm.UserViewModel
import kotlin.coroutines.Continuation

/** The onError block of the token refresh at start. */
class UserInfoCoroutine(viewModel: UserViewModel, completion: Continuation<*>?) : RequestErrorBlock(viewModel)
