package elledor.zsw.irent.module.services.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.irent.entitys.response.CleanVo

// Gson type token for a list of service categories
class CleanVoListToken : TypeToken<ArrayList<CleanVo>>()
