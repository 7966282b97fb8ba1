// Placeholder of branch issue-7 only, so that BookActivity (which opens the address list) compiles
// while issue 4's AddressListActivity.kt is still listed in not-yet-built.txt here. DELETE this file
// when AddressListActivity.kt comes into the build.
package elledor.zsw.irent.module.personal.ui

class AddressListActivity : android.app.Activity()
