package elledor.zsw.irent.module.services.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.irent.entitys.response.CleaningVo

// Gson type token for a list of repair or cleaning orders
class CleaningVoListToken : TypeToken<ArrayList<CleaningVo>>()
