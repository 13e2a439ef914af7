package location

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import com.google.protobuf.InvalidProtocolBufferException
import proto.CityLocation
import java.io.InputStream
import java.io.OutputStream

/** Reads and writes the stored [CityLocation] as protobuf; an empty file is the default instance. */
object CityLocationSerializer : Serializer<CityLocation> {
    override val defaultValue: CityLocation = CityLocation.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): CityLocation =
        try {
            CityLocation.parseFrom(input)
        } catch (e: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read city location", e)
        }

    override suspend fun writeTo(t: CityLocation, output: OutputStream) = t.writeTo(output)
}

/** The app's one store of the located city. */
val Context.locationDataStore: DataStore<CityLocation> by dataStore("city_location.pb", CityLocationSerializer)
