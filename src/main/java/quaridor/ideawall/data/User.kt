/*
 * Holds a user's id, name, email and mobile; the defaults allow User() for reading.
 */
package quaridor.ideawall.data

import org.parceler.Parcel

@Parcel
class User(var id: String = "",
           var firstName: String = "",
            var lastName: String = "",
            var email: String = "",
            var mobile: String = "")
